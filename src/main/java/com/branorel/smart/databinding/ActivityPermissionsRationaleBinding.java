/*
 * Implements ViewBinding with no views; getRoot returns null rather than any layout root.
 */
package com.branorel.smart.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityPermissionsRationaleBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
