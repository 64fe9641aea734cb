/*
 * Wraps the inflated activity_auto_sudia layout, whose root is a FrameLayout, and hands that root
 * back through getRoot. It binds no child views, so inflating is the only step and no view can be
 * reported missing.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.branorel.smart.R;

/** View binding for activity_auto_sudia: the screen behind the dialog it shows, no views of its own. */
public final class ActivityAutoSudiaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityAutoSudiaBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoSudiaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the inflater has no container to resolve the root's layout params
    // against. The cast throws ClassCastException if the layout's top element is not a
    // FrameLayout.
    View root = inflater.inflate(R.layout.activity_auto_sudia, null, false);
    return new ActivityAutoSudiaBinding((FrameLayout) root);
  }

  @NonNull
  public static ActivityAutoSudiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false lets the inflater build layout params from the parent without
    // attaching. The addView below attaches the root only when asked.
    View root = inflater.inflate(R.layout.activity_auto_sudia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ActivityAutoSudiaBinding((FrameLayout) root);
  }
}
