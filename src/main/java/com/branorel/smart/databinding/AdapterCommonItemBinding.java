/*
 * Implements ViewBinding with no view fields; getRoot returns null rather than a view.
 */
package com.branorel.smart.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class AdapterCommonItemBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
