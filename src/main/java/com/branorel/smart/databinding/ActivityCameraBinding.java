/*
 * Wraps the activity_camera layout in a holder for its preview surface, image controls and title
 * bar. inflate builds the tree and passes its root to bind. bind looks up each child by id in
 * order, wraps the title bar in a LayoutTitleBarBinding, and constructs the holder only once all
 * are found. The first absent id is reported in a NullPointerException. Unlike the bind path, the
 * public constructor accepts whatever views the caller supplies.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_camera: the views its screen uses; inflate() fails fast on a missing view.
 */
public final class ActivityCameraBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot; both give the same LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final ImageView ivShutter;

  @NonNull
  public final ImageView ivSwitch;

  /**
   * Public, so code can assemble a binding from views it already has, without bind's lookups or
   * null checks.
   */
  public ActivityCameraBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull SurfaceView surfaceView, @NonNull ImageView ivThumb, @NonNull ImageView ivShutter, @NonNull ImageView ivSwitch) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.surfaceView = surfaceView;
    this.ivThumb = ivThumb;
    this.ivShutter = ivShutter;
    this.ivSwitch = ivSwitch;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself, which bind then
    // searches and casts. With attachToParent true the root is added to parent afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // Built before the surface_view lookup; if a later view is missing, this nested binding is
      // simply discarded.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);
      id = R.id.surface_view;
      // A view with this id but of another type throws ClassCastException at this assignment
      // instead of reaching the missing-id error.
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }
      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }
      id = R.id.iv_shutter;
      ImageView ivShutter = ViewBindings.findChildViewById(rootView, id);
      if (ivShutter == null) {
        break missingId;
      }
      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }
      return new ActivityCameraBinding((LinearLayout) rootView, titleBar, surfaceView, ivThumb, ivShutter, ivSwitch);
    }
    // For example, with iv_shutter absent, id still holds R.id.iv_shutter here and the message
    // ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
