/*
 * Binds the views of the activity_sport_running layout to typed final fields, so callers reach
 * them without repeated lookups. Both inflate overloads end in bind, and a caller may also pass an
 * already inflated tree to bind directly. bind looks up the twelve child views in a fixed order
 * and builds the object only when every one is found. Otherwise it throws a NullPointerException
 * naming the first id it could not find, so no half-filled binding is ever returned.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.gps.GpsEndView;
import com.branorel.smart.ui.base.view.gps.LockView;

/**
 * View binding for activity_sport_running: inflate() looks up every view and fails on the first one missing.
 */
public final class ActivitySportRunningBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, which narrows the return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSportName;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView gpsSearchingView;

  @NonNull
  public final TextView gpsLostView;

  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final TextView pauseButton;

  @NonNull
  public final TextView resumeButton;

  @NonNull
  public final GpsEndView stopButton;

  @NonNull
  public final TextView lockButton;

  @NonNull
  public final LinearLayout lockLayout;

  @NonNull
  public final LockView lockView;

  @NonNull
  public final TextView lockTip;

  /**
   * Private, so bind is the only path that creates an instance; it stores the references as given
   * and re-checks nothing.
   */
  private ActivitySportRunningBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSportName, @NonNull TextView tvDuration, @NonNull TextView gpsSearchingView, @NonNull TextView gpsLostView, @NonNull LinearLayout controlLayout, @NonNull TextView pauseButton, @NonNull TextView resumeButton, @NonNull GpsEndView stopButton, @NonNull TextView lockButton, @NonNull LinearLayout lockLayout, @NonNull LockView lockView, @NonNull TextView lockTip) {
    this.rootView = rootView;
    this.tvSportName = tvSportName;
    this.tvDuration = tvDuration;
    this.gpsSearchingView = gpsSearchingView;
    this.gpsLostView = gpsLostView;
    this.controlLayout = controlLayout;
    this.pauseButton = pauseButton;
    this.resumeButton = resumeButton;
    this.stopButton = stopButton;
    this.lockButton = lockButton;
    this.lockLayout = lockLayout;
    this.lockView = lockView;
    this.lockTip = lockTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportRunningBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent type to be converted for,
    // so they are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportRunningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself rather than parent,
    // and attaching happens by hand below; parent still lets the root's layout_ attributes become
    // parameters for that parent type.
    View root = inflater.inflate(R.layout.activity_sport_running, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportRunningBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it holds the id of the view that was not
    // found.
    int id;
    // Any null lookup breaks out of this labeled block, past the return, to the throw below;
    // lookups run top to bottom, so a layout missing both tv_sport_name and lock_tip reports only
    // tv_sport_name.
    missingId: {
      id = R.id.tv_sport_name;
      // findChildViewById searches the descendants of rootView, not rootView itself; its generic
      // result is cast on assignment, so a view with this id but another class throws
      // ClassCastException instead of breaking.
      TextView tvSportName = ViewBindings.findChildViewById(rootView, id);
      if (tvSportName == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.gps_searching_view;
      TextView gpsSearchingView = ViewBindings.findChildViewById(rootView, id);
      if (gpsSearchingView == null) {
        break missingId;
      }

      id = R.id.gps_lost_view;
      TextView gpsLostView = ViewBindings.findChildViewById(rootView, id);
      if (gpsLostView == null) {
        break missingId;
      }

      id = R.id.control_layout;
      LinearLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.pause_button;
      TextView pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.resume_button;
      TextView resumeButton = ViewBindings.findChildViewById(rootView, id);
      if (resumeButton == null) {
        break missingId;
      }

      id = R.id.stop_button;
      GpsEndView stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.lock_button;
      TextView lockButton = ViewBindings.findChildViewById(rootView, id);
      if (lockButton == null) {
        break missingId;
      }

      id = R.id.lock_layout;
      LinearLayout lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      id = R.id.lock_view;
      LockView lockView = ViewBindings.findChildViewById(rootView, id);
      if (lockView == null) {
        break missingId;
      }

      id = R.id.lock_tip;
      TextView lockTip = ViewBindings.findChildViewById(rootView, id);
      if (lockTip == null) {
        break missingId;
      }

      // Requires the layout's top element to be a LinearLayout; otherwise this cast throws even
      // though every lookup succeeded.
      return new ActivitySportRunningBinding((LinearLayout) rootView, tvSportName, tvDuration, gpsSearchingView, gpsLostView, controlLayout, pauseButton, resumeButton, stopButton, lockButton, lockLayout, lockView, lockTip);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
