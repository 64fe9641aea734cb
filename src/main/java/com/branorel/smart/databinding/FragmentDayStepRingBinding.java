/*
 * Gives typed, final references to the fragment_day_step_ring layout, whose root is a FrameLayout.
 * The 25 bound views are a CustomNestedScrollView, a date switch and a week-day RecyclerView, plus
 * ring and day texts for steps, distance and calories. Each of those three also gets a title, a
 * time text and a QStepBarChart. inflate creates the layout and passes its root to bind, which
 * finds the views by id in a fixed order and calls the private constructor only when every one
 * exists. The first missing id ends the search and is named in a NullPointerException.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QDateSwitchView;
import com.branorel.smart.ui.base.view.QStepBarChart;
import com.branorel.smart.ui.home.step.day.CustomNestedScrollView;

/**
 * View binding for fragment_day_step_ring: inflate() looks up every view and fails on the first one missing.
 */
public final class FragmentDayStepRingBinding implements ViewBinding {
  /**
   * bind casts its argument to FrameLayout, so a layout root of another type makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Must be a CustomNestedScrollView or subclass at scroll_view; a plain NestedScrollView there
   * would fail with ClassCastException in bind.
   */
  @NonNull
  public final CustomNestedScrollView scrollView;

  @NonNull
  public final QDateSwitchView qcDateChange;

  /**
   * The week-day list is only bound here; this class attaches no adapter or layout manager to it.
   */
  @NonNull
  public final RecyclerView weekDayRcv;

  /**
   * Steps, distance and calories each have a tvCircle and a tvDay text; bind looks them up in
   * pairs, steps first, then distance, then calories.
   */
  @NonNull
  public final TextView tvCircleStep;

  @NonNull
  public final TextView tvDayStep;

  @NonNull
  public final TextView tvCircleDistance;

  @NonNull
  public final TextView tvDayDistance;

  @NonNull
  public final TextView tvCircleCalorie;

  @NonNull
  public final TextView tvDayCalorie;

  /**
   * timeText, distanceText and distanceUnit are plain TextViews looked up right after the six ring
   * and day texts.
   */
  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView distanceUnit;

  /**
   * crlDaily and cslScore are both LinearLayouts told apart only by id, so swapping their ids in
   * the layout would still bind.
   */
  @NonNull
  public final LinearLayout crlDaily;

  @NonNull
  public final LinearLayout cslScore;

  /**
   * Steps, distance and calories each get a title, a time text and a QStepBarChart, bound in that
   * order per metric. The three charts share one type, so only the ids qc_step_chart,
   * qc_distance_chart and qc_calorie_chart keep them apart.
   */
  @NonNull
  public final TextView tvStepTitle;

  @NonNull
  public final TextView tvStepTime;

  @NonNull
  public final QStepBarChart qcStepChart;

  @NonNull
  public final TextView tvDistanceTitle;

  @NonNull
  public final TextView tvDistanceTime;

  @NonNull
  public final QStepBarChart qcDistanceChart;

  @NonNull
  public final TextView tvCalorieTitle;

  @NonNull
  public final TextView tvCalorieTime;

  @NonNull
  public final QStepBarChart qcCalorieChart;

  /**
   * todayStepActivity and tvMoreText are the last two lookups, so they are reported missing only
   * if everything before them was found.
   */
  @NonNull
  public final LinearLayout todayStepActivity;

  @NonNull
  public final TextView tvMoreText;

  /**
   * Private, so every instance comes from bind, which passes views it has already null-checked;
   * the body only stores them.
   */
  private FragmentDayStepRingBinding(@NonNull FrameLayout rootView, @NonNull CustomNestedScrollView scrollView, @NonNull QDateSwitchView qcDateChange, @NonNull RecyclerView weekDayRcv, @NonNull TextView tvCircleStep, @NonNull TextView tvDayStep, @NonNull TextView tvCircleDistance, @NonNull TextView tvDayDistance, @NonNull TextView tvCircleCalorie, @NonNull TextView tvDayCalorie, @NonNull TextView timeText, @NonNull TextView distanceText, @NonNull TextView distanceUnit, @NonNull LinearLayout crlDaily, @NonNull LinearLayout cslScore, @NonNull TextView tvStepTitle, @NonNull TextView tvStepTime, @NonNull QStepBarChart qcStepChart, @NonNull TextView tvDistanceTitle, @NonNull TextView tvDistanceTime, @NonNull QStepBarChart qcDistanceChart, @NonNull TextView tvCalorieTitle, @NonNull TextView tvCalorieTime, @NonNull QStepBarChart qcCalorieChart, @NonNull LinearLayout todayStepActivity, @NonNull TextView tvMoreText) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.qcDateChange = qcDateChange;
    this.weekDayRcv = weekDayRcv;
    this.tvCircleStep = tvCircleStep;
    this.tvDayStep = tvDayStep;
    this.tvCircleDistance = tvCircleDistance;
    this.tvDayDistance = tvDayDistance;
    this.tvCircleCalorie = tvCircleCalorie;
    this.tvDayCalorie = tvDayCalorie;
    this.timeText = timeText;
    this.distanceText = distanceText;
    this.distanceUnit = distanceUnit;
    this.crlDaily = crlDaily;
    this.cslScore = cslScore;
    this.tvStepTitle = tvStepTitle;
    this.tvStepTime = tvStepTime;
    this.qcStepChart = qcStepChart;
    this.tvDistanceTitle = tvDistanceTitle;
    this.tvDistanceTime = tvDistanceTime;
    this.qcDistanceChart = qcDistanceChart;
    this.tvCalorieTitle = tvCalorieTitle;
    this.tvCalorieTime = tvCalorieTime;
    this.qcCalorieChart = qcCalorieChart;
    this.todayStepActivity = todayStepActivity;
    this.tvMoreText = tvMoreText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDayStepRingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDayStepRingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflater returns the layout's own FrameLayout
    // rather than the parent. The parent still supplies LayoutParams, and a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_day_step_ring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDayStepRingBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // Order matters only for the error: with several views missing, the one earliest in this
      // sequence is reported, starting with scroll_view.
      id = R.id.scroll_view;
      CustomNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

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

      id = R.id.tv_circle_step;
      TextView tvCircleStep = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleStep == null) {
        break missingId;
      }

      id = R.id.tv_day_step;
      TextView tvDayStep = ViewBindings.findChildViewById(rootView, id);
      if (tvDayStep == null) {
        break missingId;
      }

      id = R.id.tv_circle_distance;
      TextView tvCircleDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleDistance == null) {
        break missingId;
      }

      id = R.id.tv_day_distance;
      TextView tvDayDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDayDistance == null) {
        break missingId;
      }

      id = R.id.tv_circle_calorie;
      TextView tvCircleCalorie = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleCalorie == null) {
        break missingId;
      }

      id = R.id.tv_day_calorie;
      TextView tvDayCalorie = ViewBindings.findChildViewById(rootView, id);
      if (tvDayCalorie == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.distance_text;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.distance_unit;
      TextView distanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (distanceUnit == null) {
        break missingId;
      }

      id = R.id.crl_daily;
      LinearLayout crlDaily = ViewBindings.findChildViewById(rootView, id);
      if (crlDaily == null) {
        break missingId;
      }

      id = R.id.csl_score;
      LinearLayout cslScore = ViewBindings.findChildViewById(rootView, id);
      if (cslScore == null) {
        break missingId;
      }

      id = R.id.tv_step_title;
      TextView tvStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle == null) {
        break missingId;
      }

      id = R.id.tv_step_time;
      TextView tvStepTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTime == null) {
        break missingId;
      }

      id = R.id.qc_step_chart;
      QStepBarChart qcStepChart = ViewBindings.findChildViewById(rootView, id);
      if (qcStepChart == null) {
        break missingId;
      }

      id = R.id.tv_distance_title;
      TextView tvDistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceTitle == null) {
        break missingId;
      }

      id = R.id.tv_distance_time;
      TextView tvDistanceTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceTime == null) {
        break missingId;
      }

      id = R.id.qc_distance_chart;
      QStepBarChart qcDistanceChart = ViewBindings.findChildViewById(rootView, id);
      if (qcDistanceChart == null) {
        break missingId;
      }

      id = R.id.tv_calorie_title;
      TextView tvCalorieTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCalorieTitle == null) {
        break missingId;
      }

      id = R.id.tv_calorie_time;
      TextView tvCalorieTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCalorieTime == null) {
        break missingId;
      }

      id = R.id.qc_calorie_chart;
      QStepBarChart qcCalorieChart = ViewBindings.findChildViewById(rootView, id);
      if (qcCalorieChart == null) {
        break missingId;
      }

      id = R.id.today_step_activity;
      LinearLayout todayStepActivity = ViewBindings.findChildViewById(rootView, id);
      if (todayStepActivity == null) {
        break missingId;
      }

      id = R.id.tv_more_text;
      TextView tvMoreText = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreText == null) {
        break missingId;
      }

      // Argument order must match the constructor. Many arguments share TextView or QStepBarChart,
      // so a swap between two of the same type would compile and wire the wrong view.
      return new FragmentDayStepRingBinding((FrameLayout) rootView, scrollView, qcDateChange, weekDayRcv, tvCircleStep, tvDayStep, tvCircleDistance, tvDayDistance, tvCircleCalorie, tvDayCalorie, timeText, distanceText, distanceUnit, crlDaily, cslScore, tvStepTitle, tvStepTime, qcStepChart, tvDistanceTitle, tvDistanceTime, qcDistanceChart, tvCalorieTitle, tvCalorieTime, qcCalorieChart, todayStepActivity, tvMoreText);
    }
    // getResourceName gives the id's package:type/entry form, so the exception names the missing
    // view instead of its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
