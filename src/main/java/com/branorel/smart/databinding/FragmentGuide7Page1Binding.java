package com.branorel.smart.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding with no view fields; getRoot always returns null here.
 */
public final class FragmentGuide7Page1Binding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
