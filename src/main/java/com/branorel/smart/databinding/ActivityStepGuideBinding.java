/*
 * Inflates activity_step_guide and wraps its ConstraintLayout root together with a nested
 * LayoutTitleBarBinding for the included title bar. bind finds the view with ID title_bar under
 * the root and throws, naming that ID, if it is absent. Otherwise it hands the found view to
 * LayoutTitleBarBinding.bind, so the title bar's own views are reached through titleBar.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;

public final class ActivityStepGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  public ActivityStepGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStepGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStepGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here makes inflate return this layout's root for bind. A true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_step_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStepGuideBinding bind(@NonNull View rootView) {
    int id = R.id.title_bar;
    View titleBar = ViewBindings.findChildViewById(rootView, id);
    if (titleBar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout root to be a ConstraintLayout; any other root type throws
    // ClassCastException.
    return new ActivityStepGuideBinding((ConstraintLayout) rootView, LayoutTitleBarBinding.bind(titleBar));
  }
}
