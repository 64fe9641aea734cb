/*
 * Gathers the views of the activity_device_firmware_update layout into one object: title bar,
 * heading text, circular progress view with two texts, update description and update button.
 * inflate() builds the view tree and passes its root to bind(). bind() checks eight children in
 * order and either returns the finished binding or throws, naming the first id it could not
 * resolve. The title bar is a nested binding built from its included view before the other
 * lookups. Here rootView and the constructor are public, so code can read the root directly or
 * build an instance without bind()'s checks.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QProgressCircle;

/**
 * View binding for activity_device_firmware_update: the views its screen uses; inflate() fails fast on a missing view.
 */
public final class ActivityDeviceFirmwareUpdateBinding implements ViewBinding {
  /**
   * The same object getRoot() returns: the inflated layout root, cast to LinearLayout in bind().
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final QProgressCircle progressView;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView tvUpdateDescTitle;

  @NonNull
  public final TextView tvUpdateDesc;

  @NonNull
  public final Button updateButton;

  /**
   * Stores its arguments as given, with no checks; only bind() confirms that each view exists, so
   * direct callers of this constructor must supply non-null views themselves.
   */
  public ActivityDeviceFirmwareUpdateBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView titleText, @NonNull QProgressCircle progressView, @NonNull TextView progressText, @NonNull TextView percentText, @NonNull TextView tvUpdateDescTitle, @NonNull TextView tvUpdateDesc, @NonNull Button updateButton) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.progressView = progressView;
    this.progressText = progressText;
    this.percentText = percentText;
    this.tvUpdateDescTitle = tvUpdateDescTitle;
    this.tvUpdateDesc = tvUpdateDesc;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the result unattached; the caller is responsible for adding getRoot() to a window or
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root itself, not parent, while a
    // non-null parent still supplies layout params; attaching is done by hand on the next line and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_firmware_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceFirmwareUpdateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A break leaves id on the lookup that failed, so the return is skipped and execution falls to
    // the throw.
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // The title bar view is the root of an included layout, so it is wrapped in its own binding
      // instead of being stored as a plain View.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.progress_view;
      QProgressCircle progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }
      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }
      id = R.id.percent_text;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }
      id = R.id.tv_update_desc_title;
      TextView tvUpdateDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDescTitle == null) {
        break missingId;
      }
      id = R.id.tv_update_desc;
      TextView tvUpdateDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDesc == null) {
        break missingId;
      }
      id = R.id.update_button;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }
      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityDeviceFirmwareUpdateBinding((LinearLayout) rootView, titleBar, titleText, progressView, progressText, percentText, tvUpdateDescTitle, tvUpdateDesc, updateButton);
    }
    // Example: if title_bar through progress_text resolve but percent_text does not, id is
    // R.id.percent_text here and the message ends with id/percent_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
