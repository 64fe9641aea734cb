/*
 * Wraps the activity_device_bind layout so a screen can reach its title bar, two wave images,
 * status text, device list and scan button as typed fields. Callers start with inflate(), which
 * inflates the layout and hands its root to bind(). bind() resolves each child by id in a fixed
 * order, then either builds the binding or throws naming the first view it could not find. The
 * title bar is an included layout, so it is wrapped in its own LayoutTitleBarBinding before the
 * remaining lookups run.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;

/**
 * View binding for activity_device_bind (scan and bind a ring); every field is non-null once
 * built, and bind() fails fast instead of returning a partial binding.
 */
public final class ActivityDeviceBindBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(), which returns it typed as the LinearLayout
   * that bind() casts it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final ImageView ivWave1;

  @NonNull
  public final ImageView ivWave2;

  @NonNull
  public final TextView tvSearchStatus;

  @NonNull
  public final RecyclerView deviceRcv;

  @NonNull
  public final TextView startScan;

  /**
   * Private, so within this class only bind() creates instances, and every argument has already
   * passed its null check there.
   */
  private ActivityDeviceBindBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBarBinding titleBar, @NonNull ImageView ivWave1,
      @NonNull ImageView ivWave2, @NonNull TextView tvSearchStatus,
      @NonNull RecyclerView deviceRcv, @NonNull TextView startScan) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivWave1 = ivWave1;
    this.ivWave2 = ivWave2;
    this.tvSearchStatus = tvSearchStatus;
    this.deviceRcv = deviceRcv;
    this.startScan = startScan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceBindBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the new view unattached, so the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the layout's own
    // root rather than parent, while parent still supplies layout params. A true attachToParent
    // needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.activity_device_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceBindBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the id just tried, which
    // skips the return and reaches the throw below.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) break missingId;
      LayoutTitleBarBinding bindingTitleBar = LayoutTitleBarBinding.bind(titleBar);
      id = R.id.iv_wave1;
      ImageView ivWave1 = ViewBindings.findChildViewById(rootView, id);
      if (ivWave1 == null) break missingId;
      id = R.id.iv_wave2;
      ImageView ivWave2 = ViewBindings.findChildViewById(rootView, id);
      if (ivWave2 == null) break missingId;
      id = R.id.tv_search_status;
      TextView tvSearchStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchStatus == null) break missingId;
      id = R.id.device_rcv;
      RecyclerView deviceRcv = ViewBindings.findChildViewById(rootView, id);
      if (deviceRcv == null) break missingId;
      id = R.id.start_scan;
      TextView startScan = ViewBindings.findChildViewById(rootView, id);
      if (startScan == null) break missingId;
      // rootView must be the layout's LinearLayout root; any other view type makes this cast throw
      // ClassCastException.
      return new ActivityDeviceBindBinding((LinearLayout) rootView, bindingTitleBar, ivWave1,
          ivWave2, tvSearchStatus, deviceRcv, startScan);
    }
    // getResourceName gives the package:id/name form, so a missing iv_wave2 yields a message
    // ending in id/iv_wave2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
