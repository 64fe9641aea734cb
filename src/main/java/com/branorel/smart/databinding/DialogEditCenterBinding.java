package com.branorel.smart.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the root layout and the EditText as fields.
 */
public final class DialogEditCenterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  /**
   * Only rootView and editText are stored; the other arguments are accepted but not kept.
   */
  public DialogEditCenterBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
      @NonNull ImageFilterView imageFilterView, @NonNull ImageView ivClear,
      @NonNull ImageView ivIcon, @NonNull TextView tvContent, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.editText = editText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
