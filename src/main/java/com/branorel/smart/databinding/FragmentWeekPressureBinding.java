/*
 * Exposes the fragment_week_pressure layout's views under a LinearLayout root: a week switcher, a
 * pressure bar chart, two QStepComponentView summaries, a circle pie view and several TextViews.
 * Each inflate overload inflates the layout and hands the root to bind(). bind() resolves fifteen
 * ids in declaration order and creates the binding only when all fifteen are found; the first
 * absent one ends bind() with a NullPointerException naming it.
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
import com.branorel.smart.ui.base.view.QCirclePieView;
import com.branorel.smart.ui.base.view.QDateWeekSwitchView;
import com.branorel.smart.ui.base.view.QPressureWeekHistoryBarChart;
import com.branorel.smart.ui.base.view.QStepComponentView;

/**
 * View binding for fragment_week_pressure; every field is non-null once built, and a missing view fails fast
 * with its id.
 */
public final class FragmentWeekPressureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QDateWeekSwitchView qcDateChange;

  @NonNull
  public final TextView tvSelectedDate;

  @NonNull
  public final TextView tvPressureValue;

  @NonNull
  public final TextView tvPressureLabel;

  @NonNull
  public final QPressureWeekHistoryBarChart qcPressureChart;

  /**
   * pressureAvg and pressureTotal share QStepComponentView and are told apart only by id, so a
   * layout that swapped the ids would swap the fields without any error.
   */
  @NonNull
  public final QStepComponentView pressureAvg;

  @NonNull
  public final TextView tvAvgValue;

  @NonNull
  public final TextView tvMinValue;

  @NonNull
  public final TextView tvMaxValue;

  @NonNull
  public final QStepComponentView pressureTotal;

  /**
   * Held as QCirclePieView; if heart_circle_view is another class, bind() fails with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final QCirclePieView heartCircleView;

  /**
   * tvValue1, tvValue2, tvValue4 and tvValue5 map to tv_value1, tv_value2, tv_value4 and
   * tv_value5; bind() looks up no other tv_value id.
   */
  @NonNull
  public final TextView tvValue1;

  @NonNull
  public final TextView tvValue2;

  @NonNull
  public final TextView tvValue4;

  @NonNull
  public final TextView tvValue5;

  /**
   * Private, so every instance comes from bind(). The argument order here must match the
   * constructor call there: many arguments share the TextView type, so a swap would still compile.
   */
  private FragmentWeekPressureBinding(@NonNull LinearLayout rootView, @NonNull QDateWeekSwitchView qcDateChange, @NonNull TextView tvSelectedDate, @NonNull TextView tvPressureValue, @NonNull TextView tvPressureLabel, @NonNull QPressureWeekHistoryBarChart qcPressureChart, @NonNull QStepComponentView pressureAvg, @NonNull TextView tvAvgValue, @NonNull TextView tvMinValue, @NonNull TextView tvMaxValue, @NonNull QStepComponentView pressureTotal, @NonNull QCirclePieView heartCircleView, @NonNull TextView tvValue1, @NonNull TextView tvValue2, @NonNull TextView tvValue4, @NonNull TextView tvValue5) {
    this.rootView = rootView;
    this.qcDateChange = qcDateChange;
    this.tvSelectedDate = tvSelectedDate;
    this.tvPressureValue = tvPressureValue;
    this.tvPressureLabel = tvPressureLabel;
    this.qcPressureChart = qcPressureChart;
    this.pressureAvg = pressureAvg;
    this.tvAvgValue = tvAvgValue;
    this.tvMinValue = tvMinValue;
    this.tvMaxValue = tvMaxValue;
    this.pressureTotal = pressureTotal;
    this.heartCircleView = heartCircleView;
    this.tvValue1 = tvValue1;
    this.tvValue2 = tvValue2;
    this.tvValue4 = tvValue4;
    this.tvValue5 = tvValue5;
  }

  /**
   * Narrows getRoot() to LinearLayout, the type bind() cast the root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeekPressureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeekPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so the inflater returns the new root rather than parent; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_week_pressure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeekPressureBinding bind(@NonNull View rootView) {
    int id;
    // Storing each id before its lookup lets the break path report exactly which view failed. With
    // tv_min_value absent, bind() stops after the eighth lookup and reports
    // com.branorel.smart:id/tv_min_value.
    missingId: {
      id = R.id.qc_date_change;
      QDateWeekSwitchView qcDateChange = ViewBindings.findChildViewById(rootView, id);
      if (qcDateChange == null) {
        break missingId;
      }

      id = R.id.tv_selected_date;
      TextView tvSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDate == null) {
        break missingId;
      }

      id = R.id.tv_pressure_value;
      TextView tvPressureValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPressureValue == null) {
        break missingId;
      }

      id = R.id.tv_pressure_label;
      TextView tvPressureLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPressureLabel == null) {
        break missingId;
      }

      id = R.id.qc_pressure_chart;
      QPressureWeekHistoryBarChart qcPressureChart = ViewBindings.findChildViewById(rootView, id);
      if (qcPressureChart == null) {
        break missingId;
      }

      id = R.id.pressure_avg;
      QStepComponentView pressureAvg = ViewBindings.findChildViewById(rootView, id);
      if (pressureAvg == null) {
        break missingId;
      }

      id = R.id.tv_avg_value;
      TextView tvAvgValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgValue == null) {
        break missingId;
      }

      id = R.id.tv_min_value;
      TextView tvMinValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMinValue == null) {
        break missingId;
      }

      id = R.id.tv_max_value;
      TextView tvMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxValue == null) {
        break missingId;
      }

      id = R.id.pressure_total;
      QStepComponentView pressureTotal = ViewBindings.findChildViewById(rootView, id);
      if (pressureTotal == null) {
        break missingId;
      }

      id = R.id.heart_circle_view;
      QCirclePieView heartCircleView = ViewBindings.findChildViewById(rootView, id);
      if (heartCircleView == null) {
        break missingId;
      }

      id = R.id.tv_value1;
      TextView tvValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue1 == null) {
        break missingId;
      }

      id = R.id.tv_value2;
      TextView tvValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue2 == null) {
        break missingId;
      }

      id = R.id.tv_value4;
      TextView tvValue4 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue4 == null) {
        break missingId;
      }

      id = R.id.tv_value5;
      TextView tvValue5 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue5 == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the LinearLayout cast throws
      // ClassCastException if the root has another class.
      return new FragmentWeekPressureBinding((LinearLayout) rootView, qcDateChange, tvSelectedDate, tvPressureValue, tvPressureLabel, qcPressureChart, pressureAvg, tvAvgValue, tvMinValue, tvMaxValue, pressureTotal, heartCircleView, tvValue1, tvValue2, tvValue4, tvValue5);
    }
    // id still holds the failed lookup's id here, because the labeled block exits before any later
    // reassignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
