/*
 * Binds activity_sport_detail: a LinearLayout root with a title bar include and nine TextViews,
 * tv_start_time through tv_heart_guide. Only one inflate() exists; it inflates with no parent and
 * passes the result to bind(). bind() checks the ten ids in field order, wraps the title bar as
 * soon as it is found, and throws a NullPointerException naming the first id absent. Each field is
 * set once in the private constructor and is non-null afterwards.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;

/**
 * Typed references into the activity_sport_detail layout (SportDetailCalorieActivity and
 * SportDetailDistanceActivity): the title bar and one text per figure of the sport record, with
 * the heart rate guide's entry.
 */
public final class ActivitySportDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvCalorie;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSteps;

  @NonNull
  public final TextView tvHeartAvg;

  @NonNull
  public final TextView tvHeartMax;

  @NonNull
  public final TextView tvHeartGuide;

  private ActivitySportDetailBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar,
      @NonNull TextView tvStartTime,
      @NonNull TextView tvDuration,
      @NonNull TextView tvCalorie,
      @NonNull TextView tvDistance,
      @NonNull TextView tvSpeed,
      @NonNull TextView tvSteps,
      @NonNull TextView tvHeartAvg,
      @NonNull TextView tvHeartMax,
      @NonNull TextView tvHeartGuide) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvStartTime = tvStartTime;
    this.tvDuration = tvDuration;
    this.tvCalorie = tvCalorie;
    this.tvDistance = tvDistance;
    this.tvSpeed = tvSpeed;
    this.tvSteps = tvSteps;
    this.tvHeartAvg = tvHeartAvg;
    this.tvHeartMax = tvHeartMax;
    this.tvHeartGuide = tvHeartGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent overload here, so this method never gives the root container layout
    // params and never attaches it; a caller needing either must inflate the view itself and call
    // bind().
    return bind(inflater.inflate(R.layout.activity_sport_detail, null, false));
  }

  @NonNull
  public static ActivitySportDetailBinding bind(@NonNull View rootView) {
    // id is set before each lookup; after a break it holds the first id not found.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // The nested binding is built before the nine text lookups, so a missing tv_ id throws after
      // it already exists; it is simply dropped.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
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

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_steps;
      TextView tvSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvSteps == null) {
        break missingId;
      }

      id = R.id.tv_heart_avg;
      TextView tvHeartAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartAvg == null) {
        break missingId;
      }

      id = R.id.tv_heart_max;
      TextView tvHeartMax = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartMax == null) {
        break missingId;
      }

      id = R.id.tv_heart_guide;
      TextView tvHeartGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartGuide == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the arguments follow the constructor's order,
      // which matches the field order.
      return new ActivitySportDetailBinding((LinearLayout) rootView, titleBar, tvStartTime, tvDuration, tvCalorie, tvDistance, tvSpeed, tvSteps, tvHeartAvg, tvHeartMax, tvHeartGuide);
    }
    // For example, if tv_speed and tv_steps are both missing, the search stops at tv_speed, so
    // only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
