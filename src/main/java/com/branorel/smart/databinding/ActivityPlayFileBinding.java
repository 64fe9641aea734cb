/*
 * Holds the views of the activity_play_file layout: a nested title bar, two text views and an
 * ImageView. inflate inflates the layout without attaching it, optionally adds it to the given
 * parent, and returns bind's result. bind resolves the ids in a fixed order and constructs the
 * binding once all four are present. The constructor and rootView are public, so instances can
 * also be created and read without bind.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_play_file: the views its screen uses; inflate() fails fast on a missing view.
 */
public final class ActivityPlayFileBinding implements ViewBinding {
  /**
   * Public and also returned by the LinearLayout-typed getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvTime;

  /**
   * Public; constructing directly skips the lookups and null checks that bind performs.
   */
  public ActivityPlayFileBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvName, @NonNull ImageView ivPlay, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvName = tvName;
    this.ivPlay = ivPlay;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes this return the layout root, while a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_play_file, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayFileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // When a view is missing, control jumps past the return to the throw, with id still set to the
    // failing lookup.
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // The nested title-bar binding is created before the remaining lookups, so a later failure
      // discards it.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout; the arguments follow the
      // constructor's order.
      return new ActivityPlayFileBinding((LinearLayout) rootView, titleBar, tvName, ivPlay, tvTime);
    }
    // Turns the failing id into a resource name, for example one ending in id/iv_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
