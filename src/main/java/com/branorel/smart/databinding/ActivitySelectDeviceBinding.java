/*
 * Holds the three views of activity_select_device: the title bar include and the ConstraintLayouts
 * cls_select_ring and cls_select_band. Both inflate overloads end in bind(), which looks these
 * views up in that order and wraps the title bar in its own binding. It calls the public
 * constructor only once all three are found; otherwise it throws a NullPointerException naming the
 * missing id.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_select_device: the views its screen uses; inflate() fails fast on a missing view.
 */
public final class ActivitySelectDeviceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final ConstraintLayout clsSelectRing;

  @NonNull
  public final ConstraintLayout clsSelectBand;

  public ActivitySelectDeviceBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull ConstraintLayout clsSelectRing, @NonNull ConstraintLayout clsSelectBand) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.clsSelectRing = clsSelectRing;
    this.clsSelectBand = clsSelectBand;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the layout root itself; a given
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_select_device, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectDeviceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);
      id = R.id.cls_select_ring;
      ConstraintLayout clsSelectRing = ViewBindings.findChildViewById(rootView, id);
      if (clsSelectRing == null) {
        break missingId;
      }
      id = R.id.cls_select_band;
      ConstraintLayout clsSelectBand = ViewBindings.findChildViewById(rootView, id);
      if (clsSelectBand == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivitySelectDeviceBinding((LinearLayout) rootView, titleBar, clsSelectRing, clsSelectBand);
    }
    // Turns the int id held at the break into a readable resource name, such as one ending in
    // id/cls_select_ring.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
