/*
 * Binds the activity_touch_index layout to a FrameLayout, a nested title-bar binding and a
 * TextView. inflate builds the tree, and bind looks up stepContainer, title_bar and tv_index in
 * that order. Only when all three are found does it call the constructor. The constructor and
 * rootView field are public, and getRoot is final and typed View.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_touch_index; every field is non-null once built, and inflate()/bind() fail fast
 * instead of returning a partial binding.
 */
public final class ActivityTouchIndexBinding implements ViewBinding {
  /**
   * Public, so callers can read the root as a LinearLayout directly while getRoot exposes it only
   * as a View.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout stepContainer;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvIndex;

  /**
   * Public and does no checks of its own, so an instance built here directly skips the lookups
   * bind performs.
   */
  public ActivityTouchIndexBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout stepContainer, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.stepContainer = stepContainer;
    this.titleBar = titleBar;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTouchIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTouchIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is what bind receives; the parent still supplies
    // its layout params, and attaching happens on the next lines.
    View root = inflater.inflate(R.layout.activity_touch_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTouchIndexBinding bind(@NonNull View rootView) {
    // The first missing view is named in the error below.
    int id;
    // id is set before each search, so on a break it names the view not found; stepContainer is
    // searched first, so if it and tv_index are both missing, only stepContainer is reported.
    missingId: {
      id = R.id.stepContainer;
      FrameLayout stepContainer = ViewBindings.findChildViewById(rootView, id);
      if (stepContainer == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityTouchIndexBinding((LinearLayout) rootView, stepContainer, titleBar, tvIndex);
    }
    // A missing tv_index gives a message ending in a name of the form package:id/tv_index.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
