/*
 * Binds activity_rescue_detail, whose only required child is the title bar. inflate builds the
 * layout, adds it to the parent only when asked, and hands the root to bind. bind finds the title
 * bar and wraps it as a LayoutTitleBarBinding, or throws a NullPointerException naming the id if
 * it is absent.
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

public final class ActivityRescueDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  public ActivityRescueDetailBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityRescueDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRescueDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the attaching is left to addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_rescue_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRescueDetailBinding bind(@NonNull View rootView) {
    // With one child there is no labelled block: the missing case throws right here.
    int id = R.id.title_bar;
    View titleBarView = ViewBindings.findChildViewById(rootView, id);
    if (titleBarView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a ConstraintLayout for this cast to succeed.
    return new ActivityRescueDetailBinding((ConstraintLayout) rootView, LayoutTitleBarBinding.bind(titleBarView));
  }
}
