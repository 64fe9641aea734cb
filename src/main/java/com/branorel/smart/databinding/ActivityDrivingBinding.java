/*
 * Implements ViewBinding holding no views; getRoot returns null and nothing inflates it.
 */
package com.branorel.smart.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityDrivingBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
