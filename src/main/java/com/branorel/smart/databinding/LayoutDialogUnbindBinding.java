/*
 * A ViewBinding holding no view references, whose getRoot always returns null.
 */
package com.branorel.smart.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class LayoutDialogUnbindBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }
}
