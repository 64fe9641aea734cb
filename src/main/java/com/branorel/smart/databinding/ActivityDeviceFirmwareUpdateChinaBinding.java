/*
 * Collects the views of the activity_device_firmware_update_china layout into one object: title
 * bar, notice text, circular progress view with its value text, an error text, update description
 * and a button. inflate() creates the tree and passes its root to bind(). bind() looks up eight
 * children in order and either returns a complete binding or throws with the resource name of the
 * first one absent. The title bar becomes its own LayoutTitleBarBinding before the remaining views
 * are checked. rootView and the constructor are public, so callers can read the root field or
 * construct an instance without bind()'s lookups.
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
 * View binding for activity_device_firmware_update_china: the views its screen uses; inflate() fails fast on a missing view.
 */
public final class ActivityDeviceFirmwareUpdateChinaBinding implements ViewBinding {
  /**
   * Same reference getRoot() returns; bind() casts the inflated root to LinearLayout before
   * storing it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final QProgressCircle progressValue;

  @NonNull
  public final TextView tvProgressValue;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvUpdateDescTitle;

  @NonNull
  public final TextView tvUpdateDesc;

  @NonNull
  public final Button btnGoTo;

  /**
   * Copies each argument into its field with no null checks, so code that calls this public
   * constructor directly must pass views that exist.
   */
  public ActivityDeviceFirmwareUpdateChinaBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvNotice, @NonNull QProgressCircle progressValue, @NonNull TextView tvProgressValue, @NonNull TextView tvError, @NonNull TextView tvUpdateDescTitle, @NonNull TextView tvUpdateDesc, @NonNull Button btnGoTo) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvNotice = tvNotice;
    this.progressValue = progressValue;
    this.tvProgressValue = tvProgressValue;
    this.tvError = tvError;
    this.tvUpdateDescTitle = tvUpdateDescTitle;
    this.tvUpdateDesc = tvUpdateDesc;
    this.btnGoTo = btnGoTo;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceFirmwareUpdateChinaBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached binding; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceFirmwareUpdateChinaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent, while parent
    // still shapes layout params; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_device_firmware_update_china, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceFirmwareUpdateChinaBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // On any break, id still names the view that was not found, and control skips the return and
    // reaches the throw after the block.
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // title_bar is an included layout, so the found view is wrapped in a LayoutTitleBarBinding
      // before the next lookup.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);
      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }
      id = R.id.progress_value;
      QProgressCircle progressValue = ViewBindings.findChildViewById(rootView, id);
      if (progressValue == null) {
        break missingId;
      }
      id = R.id.tv_progress_value;
      TextView tvProgressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressValue == null) {
        break missingId;
      }
      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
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
      id = R.id.btn_go_to;
      Button btnGoTo = ViewBindings.findChildViewById(rootView, id);
      if (btnGoTo == null) {
        break missingId;
      }
      // Requires the layout root to be a LinearLayout; a different root type makes this cast throw
      // ClassCastException.
      return new ActivityDeviceFirmwareUpdateChinaBinding((LinearLayout) rootView, titleBar, tvNotice, progressValue, tvProgressValue, tvError, tvUpdateDescTitle, tvUpdateDesc, btnGoTo);
    }
    // Example: with tv_error absent and the four earlier lookups found, id equals R.id.tv_error
    // and the message ends in id/tv_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
