package com.branorel.smart.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the root layout as a field.
 */
public final class DialogMoreMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The four TextView arguments are accepted but not stored; only rootView is kept.
   */
  public DialogMoreMenuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDelete,
      @NonNull TextView tvEdit, @NonNull TextView tvTips, @NonNull TextView tvTop) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
