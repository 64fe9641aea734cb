/*
 * Binds the views of the lover health layout: a nested title bar, a date switch view, a week-day
 * RecyclerView, and text views for steps, calorie, distance and its unit, sleep, lunch sleep,
 * heart value and blood oxygen. The static inflate() methods inflate the layout without attaching
 * it and hand the root to bind(). bind() resolves every ID under that root in declaration order,
 * and the first null result stops the search and leads to a NullPointerException.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QDateSwitchView;

/** View binding for activity_lover_health: the views its screen uses. */
public final class ActivityLoverHealthBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds a nested binding, built by LayoutTitleBarBinding.bind from the view found at title_bar.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final QDateSwitchView qcDateChange;

  @NonNull
  public final RecyclerView weekDayRcv;

  @NonNull
  public final TextView tvTodaySteps;

  @NonNull
  public final TextView tvCalorie;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDistanceUnit;

  @NonNull
  public final TextView tvSleepMin;

  @NonNull
  public final TextView tvSleepRange;

  @NonNull
  public final TextView tvLunchSleep;

  @NonNull
  public final TextView tvLunchSleepMin;

  @NonNull
  public final TextView tvLunchSleepRange;

  @NonNull
  public final TextView tvHeartValue;

  /**
   * The container and tvBloodoxygenValue are separate required fields. Each is found from the
   * root, so neither is looked up inside the other.
   */
  @NonNull
  public final ConstraintLayout clBloodoxygen;

  @NonNull
  public final TextView tvBloodoxygenValue;

  private ActivityLoverHealthBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull QDateSwitchView qcDateChange, @NonNull RecyclerView weekDayRcv, @NonNull TextView tvTodaySteps, @NonNull TextView tvCalorie, @NonNull TextView tvDistance, @NonNull TextView tvDistanceUnit, @NonNull TextView tvSleepMin, @NonNull TextView tvSleepRange, @NonNull TextView tvLunchSleep, @NonNull TextView tvLunchSleepMin, @NonNull TextView tvLunchSleepRange, @NonNull TextView tvHeartValue, @NonNull ConstraintLayout clBloodoxygen, @NonNull TextView tvBloodoxygenValue) {
    // Private, so every instance comes out of bind() with all fifteen views found.
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.qcDateChange = qcDateChange;
    this.weekDayRcv = weekDayRcv;
    this.tvTodaySteps = tvTodaySteps;
    this.tvCalorie = tvCalorie;
    this.tvDistance = tvDistance;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvSleepMin = tvSleepMin;
    this.tvSleepRange = tvSleepRange;
    this.tvLunchSleep = tvLunchSleep;
    this.tvLunchSleepMin = tvLunchSleepMin;
    this.tvLunchSleepRange = tvLunchSleepRange;
    this.tvHeartValue = tvHeartValue;
    this.clBloodoxygen = clBloodoxygen;
    this.tvBloodoxygenValue = tvBloodoxygenValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoverHealthBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root has no parent and no
    // LayoutParams from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoverHealthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand afterwards, so bind() sees the layout's root. A null parent
    // with attachToParent set to true throws in addView.
    View root = inflater.inflate(R.layout.activity_lover_health, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoverHealthBinding bind(@NonNull View rootView) {
    // The first missing view is named in the error below.
    int id;
    missingId: {
      // Each id assignment comes just before its lookup, so a break always leaves id on the view
      // that was not found.
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // Built before the other lookups, so work inside the nested bind happens even if a later ID
      // in this layout turns out to be missing.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.qc_date_change;
      QDateSwitchView qcDateChange = ViewBindings.findChildViewById(rootView, id);
      if (qcDateChange == null) {
        break missingId;
      }

      id = R.id.week_day_rcv;
      RecyclerView weekDayRcv = ViewBindings.findChildViewById(rootView, id);
      if (weekDayRcv == null) {
        break missingId;
      }

      id = R.id.tv_today_steps;
      TextView tvTodaySteps = ViewBindings.findChildViewById(rootView, id);
      if (tvTodaySteps == null) {
        break missingId;
      }

      id = R.id.tv_calorie;
      TextView tvCalorie = ViewBindings.findChildViewById(rootView, id);
      if (tvCalorie == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      // Required on its own, separate from tv_distance. A layout that has the distance text but
      // not its unit fails here.
      id = R.id.tv_distance_unit;
      TextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tv_sleep_min;
      TextView tvSleepMin = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepMin == null) {
        break missingId;
      }

      id = R.id.tv_sleep_range;
      TextView tvSleepRange = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepRange == null) {
        break missingId;
      }

      // tv_lunch_sleep, tv_lunch_sleep_min and tv_lunch_sleep_range are three independent IDs, and
      // all three must be present.
      id = R.id.tv_lunch_sleep;
      TextView tvLunchSleep = ViewBindings.findChildViewById(rootView, id);
      if (tvLunchSleep == null) {
        break missingId;
      }

      id = R.id.tv_lunch_sleep_min;
      TextView tvLunchSleepMin = ViewBindings.findChildViewById(rootView, id);
      if (tvLunchSleepMin == null) {
        break missingId;
      }

      id = R.id.tv_lunch_sleep_range;
      TextView tvLunchSleepRange = ViewBindings.findChildViewById(rootView, id);
      if (tvLunchSleepRange == null) {
        break missingId;
      }

      id = R.id.tv_heart_value;
      TextView tvHeartValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartValue == null) {
        break missingId;
      }

      id = R.id.cl_bloodoxygen;
      ConstraintLayout clBloodoxygen = ViewBindings.findChildViewById(rootView, id);
      if (clBloodoxygen == null) {
        break missingId;
      }

      // Looked up from the root, not from clBloodoxygen, so it binds wherever it sits under the
      // root.
      id = R.id.tv_bloodoxygen_value;
      TextView tvBloodoxygenValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodoxygenValue == null) {
        break missingId;
      }

      // Runs only when all fifteen lookups succeeded. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityLoverHealthBinding((LinearLayout) rootView, titleBar, qcDateChange, weekDayRcv, tvTodaySteps, tvCalorie, tvDistance, tvDistanceUnit, tvSleepMin, tvSleepRange, tvLunchSleep, tvLunchSleepMin, tvLunchSleepRange, tvHeartValue, clBloodoxygen, tvBloodoxygenValue);
    }
    // Reached only by a break. If tv_heart_value were the first missing view, id would hold that
    // ID and the message would end in id/tv_heart_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
