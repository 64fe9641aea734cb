/*
 * Gives typed, final references to the views of the fragment_day_pressure layout, whose root is a
 * NestedScrollView. Both inflate overloads create the layout detached and pass its root to bind.
 * bind looks up 27 children by id in a fixed order and calls the private constructor only after
 * all of them have been found. The first id with no view ends the search and is named in a
 * NullPointerException. After construction nothing here changes, and callers use getRoot and the
 * public fields.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QDateSwitchView;
import com.branorel.smart.ui.base.view.QPressureBarChart;
import com.branorel.smart.ui.base.view.QSettingItem;
import com.branorel.smart.ui.base.view.QSleepCirclePieDataView;
import com.branorel.smart.ui.base.view.QStepComponentView;
import com.branorel.smart.ui.home.measurement.MeasureTipsView;

/**
 * View binding for fragment_day_pressure; every field is non-null once built, and a missing view fails fast
 * with its id.
 */
public final class FragmentDayPressureBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the view it receives to NestedScrollView, so if the
   * layout's root becomes another type, bind throws ClassCastException instead of building.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Looked up first in bind, so a layout missing several views reports date_switch_view before the
   * others.
   */
  @NonNull
  public final QDateSwitchView dateSwitchView;

  /**
   * summaryTitleView and detailTitleView share the type QStepComponentView and differ only by id.
   * Swapping the two ids in the layout would still bind, with each field driving the other view.
   */
  @NonNull
  public final QStepComponentView summaryTitleView;

  /**
   * tvTime, tvValue and tvLevel are separate TextViews bound from tv_time, tv_value and tv_level;
   * this class sets no text on them.
   */
  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvLevel;

  /**
   * findChildViewById is generic, so the cast to QPressureBarChart happens at this assignment in
   * bind. A different view class declared at pressure_bar_chart fails there with
   * ClassCastException rather than returning null.
   */
  @NonNull
  public final QPressureBarChart pressureBarChart;

  /**
   * tvAverage, tvMin and tvMax are looked up in that order, so if more than one is missing the
   * error names tv_average.
   */
  @NonNull
  public final TextView tvAverage;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final QSettingItem latestTimeItem;

  @NonNull
  public final QStepComponentView detailTitleView;

  @NonNull
  public final QSleepCirclePieDataView distributionView;

  /**
   * The four percent texts are declared and looked up in the same order: relaxed, normal, medium,
   * high.
   */
  @NonNull
  public final TextView tvRelaxedPercent;

  @NonNull
  public final TextView tvNormalPercent;

  @NonNull
  public final TextView tvMediumPercent;

  @NonNull
  public final TextView tvHighPercent;

  /**
   * Typed as plain View, so any view class at today_only_view binds; the next field, by contrast,
   * must be a LinearLayout or a subclass.
   */
  @NonNull
  public final View todayOnlyView;

  @NonNull
  public final LinearLayout todayOnlyLayout;

  /**
   * The platform android.widget.Switch; the view at pressure_detection_switch must be that class
   * or a subclass.
   */
  @NonNull
  public final Switch pressureDetectionSwitch;

  @NonNull
  public final ImageView ivPressure;

  @NonNull
  public final TextView tvPressureValue;

  @NonNull
  public final TextView tvMeasureTime;

  /**
   * Typed as TextView, so a Button declared at btn_measure still binds, since Button extends
   * TextView.
   */
  @NonNull
  public final TextView btnMeasure;

  @NonNull
  public final MeasureTipsView foldText;

  @NonNull
  public final TextView manualTitle;

  /**
   * manualList and manualEmpty are both required and always bound together; this class sets
   * visibility on neither.
   */
  @NonNull
  public final RecyclerView manualList;

  @NonNull
  public final TextView manualEmpty;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null;
   * the constructor only stores them.
   */
  private FragmentDayPressureBinding(@NonNull NestedScrollView rootView, @NonNull QDateSwitchView dateSwitchView, @NonNull QStepComponentView summaryTitleView, @NonNull TextView tvTime, @NonNull TextView tvValue, @NonNull TextView tvLevel, @NonNull QPressureBarChart pressureBarChart, @NonNull TextView tvAverage, @NonNull TextView tvMin, @NonNull TextView tvMax, @NonNull QSettingItem latestTimeItem, @NonNull QStepComponentView detailTitleView, @NonNull QSleepCirclePieDataView distributionView, @NonNull TextView tvRelaxedPercent, @NonNull TextView tvNormalPercent, @NonNull TextView tvMediumPercent, @NonNull TextView tvHighPercent, @NonNull View todayOnlyView, @NonNull LinearLayout todayOnlyLayout, @NonNull Switch pressureDetectionSwitch, @NonNull ImageView ivPressure, @NonNull TextView tvPressureValue, @NonNull TextView tvMeasureTime, @NonNull TextView btnMeasure, @NonNull MeasureTipsView foldText, @NonNull TextView manualTitle, @NonNull RecyclerView manualList, @NonNull TextView manualEmpty) {
    this.rootView = rootView;
    this.dateSwitchView = dateSwitchView;
    this.summaryTitleView = summaryTitleView;
    this.tvTime = tvTime;
    this.tvValue = tvValue;
    this.tvLevel = tvLevel;
    this.pressureBarChart = pressureBarChart;
    this.tvAverage = tvAverage;
    this.tvMin = tvMin;
    this.tvMax = tvMax;
    this.latestTimeItem = latestTimeItem;
    this.detailTitleView = detailTitleView;
    this.distributionView = distributionView;
    this.tvRelaxedPercent = tvRelaxedPercent;
    this.tvNormalPercent = tvNormalPercent;
    this.tvMediumPercent = tvMediumPercent;
    this.tvHighPercent = tvHighPercent;
    this.todayOnlyView = todayOnlyView;
    this.todayOnlyLayout = todayOnlyLayout;
    this.pressureDetectionSwitch = pressureDetectionSwitch;
    this.ivPressure = ivPressure;
    this.tvPressureValue = tvPressureValue;
    this.tvMeasureTime = tvMeasureTime;
    this.btnMeasure = btnMeasure;
    this.foldText = foldText;
    this.manualTitle = manualTitle;
    this.manualList = manualList;
    this.manualEmpty = manualEmpty;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no LayoutParams from a parent and is
   * returned unattached.
   */
  @NonNull
  public static FragmentDayPressureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDayPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so the inflater returns the layout's own root, not
    // the parent, which is what bind expects. The parent is still passed so it can supply
    // LayoutParams, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_day_pressure, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDayPressureBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after any break it holds the id of the view that was not
    // found.
    int id;
    // When every lookup succeeds, the method returns from inside this labeled block. The only way
    // past its end is a break, so the code after it handles a missing view.
    missingId: {
      id = R.id.date_switch_view;
      QDateSwitchView dateSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (dateSwitchView == null) {
        break missingId;
      }

      id = R.id.summary_title_view;
      QStepComponentView summaryTitleView = ViewBindings.findChildViewById(rootView, id);
      if (summaryTitleView == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.pressure_bar_chart;
      QPressureBarChart pressureBarChart = ViewBindings.findChildViewById(rootView, id);
      if (pressureBarChart == null) {
        break missingId;
      }

      id = R.id.tv_average;
      TextView tvAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvAverage == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.latest_time_item;
      QSettingItem latestTimeItem = ViewBindings.findChildViewById(rootView, id);
      if (latestTimeItem == null) {
        break missingId;
      }

      id = R.id.detail_title_view;
      QStepComponentView detailTitleView = ViewBindings.findChildViewById(rootView, id);
      if (detailTitleView == null) {
        break missingId;
      }

      id = R.id.distribution_view;
      QSleepCirclePieDataView distributionView = ViewBindings.findChildViewById(rootView, id);
      if (distributionView == null) {
        break missingId;
      }

      id = R.id.tv_relaxed_percent;
      TextView tvRelaxedPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvRelaxedPercent == null) {
        break missingId;
      }

      id = R.id.tv_normal_percent;
      TextView tvNormalPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalPercent == null) {
        break missingId;
      }

      id = R.id.tv_medium_percent;
      TextView tvMediumPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvMediumPercent == null) {
        break missingId;
      }

      id = R.id.tv_high_percent;
      TextView tvHighPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvHighPercent == null) {
        break missingId;
      }

      id = R.id.today_only_view;
      View todayOnlyView = ViewBindings.findChildViewById(rootView, id);
      if (todayOnlyView == null) {
        break missingId;
      }

      id = R.id.today_only_layout;
      LinearLayout todayOnlyLayout = ViewBindings.findChildViewById(rootView, id);
      if (todayOnlyLayout == null) {
        break missingId;
      }

      id = R.id.pressure_detection_switch;
      Switch pressureDetectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pressureDetectionSwitch == null) {
        break missingId;
      }

      id = R.id.iv_pressure;
      ImageView ivPressure = ViewBindings.findChildViewById(rootView, id);
      if (ivPressure == null) {
        break missingId;
      }

      id = R.id.tv_pressure_value;
      TextView tvPressureValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPressureValue == null) {
        break missingId;
      }

      id = R.id.tv_measure_time;
      TextView tvMeasureTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureTime == null) {
        break missingId;
      }

      id = R.id.btn_measure;
      TextView btnMeasure = ViewBindings.findChildViewById(rootView, id);
      if (btnMeasure == null) {
        break missingId;
      }

      id = R.id.fold_text;
      MeasureTipsView foldText = ViewBindings.findChildViewById(rootView, id);
      if (foldText == null) {
        break missingId;
      }

      id = R.id.manual_title;
      TextView manualTitle = ViewBindings.findChildViewById(rootView, id);
      if (manualTitle == null) {
        break missingId;
      }

      id = R.id.manual_list;
      RecyclerView manualList = ViewBindings.findChildViewById(rootView, id);
      if (manualList == null) {
        break missingId;
      }

      id = R.id.manual_empty;
      TextView manualEmpty = ViewBindings.findChildViewById(rootView, id);
      if (manualEmpty == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, and the compiler only checks
      // types. Many are TextView, so swapping two TextView arguments would compile and bind the
      // wrong views to fields.
      return new FragmentDayPressureBinding((NestedScrollView) rootView, dateSwitchView, summaryTitleView, tvTime, tvValue, tvLevel, pressureBarChart, tvAverage, tvMin, tvMax, latestTimeItem, detailTitleView, distributionView, tvRelaxedPercent, tvNormalPercent, tvMediumPercent, tvHighPercent, todayOnlyView, todayOnlyLayout, pressureDetectionSwitch, ivPressure, tvPressureValue, tvMeasureTime, btnMeasure, foldText, manualTitle, manualList, manualEmpty);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
