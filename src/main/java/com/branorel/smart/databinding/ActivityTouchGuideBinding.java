/*
 * Inflates activity_touch_guide and exposes its ConstraintLayout root with a nested
 * LayoutTitleBarBinding. bind looks up the title_bar view under the root; if it is absent, the
 * exception names R.id.title_bar. Otherwise the view is passed to LayoutTitleBarBinding.bind to
 * wrap the included layout.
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

public final class ActivityTouchGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  public ActivityTouchGuideBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityTouchGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTouchGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false. Attaching afterwards requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_touch_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTouchGuideBinding bind(@NonNull View rootView) {
    View titleBarView = ViewBindings.findChildViewById(rootView, R.id.title_bar);
    if (titleBarView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title_bar)));
    }
    // Casting the root to ConstraintLayout fails with ClassCastException if bind is given a tree
    // with another root type.
    return new ActivityTouchGuideBinding((ConstraintLayout) rootView, LayoutTitleBarBinding.bind(titleBarView));
  }
}
