/*
 * Binds the blood oxygen screen. Its views are a title bar wrapped in LayoutTitleBarBinding, a
 * date switcher, today's measurement area, min, average and max value texts, range, time, detail
 * and guide texts, a tips view, the manual record list with its title and empty text, a switch and
 * a line chart. bind searches all twenty-one ids in a fixed order inside a labelled block. The
 * first null breaks out with id still set, and the tail turns that id into a NullPointerException,
 * so a binding exists only when every view is present. Both inflate overloads end in bind.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QBloodOxygenLineChartView;
import com.branorel.smart.ui.base.view.QDateSwitchView;
import com.branorel.smart.ui.home.measurement.MeasureTipsView;

/**
 * View binding for activity_blood_oxygen: inflate() looks up every view and fails on the first one missing.
 */
public final class ActivityBloodOxygenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a view but the nested binding of the included title bar, created in bind from the view
   * with id title_bar.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final QDateSwitchView dateSwitchView;

  /**
   * Typed as a LinearLayout. If the layout puts a different view type under this id, the
   * assignment in bind fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final LinearLayout layoutTodayMeasure;

  @NonNull
  public final ImageView measureView;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView measureButton;

  @NonNull
  public final TextView layoutTodayHint;

  @NonNull
  public final TextView minValue;

  @NonNull
  public final TextView avgValue;

  @NonNull
  public final TextView maxValue;

  @NonNull
  public final TextView tvRange;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final MeasureTipsView expandLayout;

  @NonNull
  public final TextView layoutManualTitle;

  @NonNull
  public final TextView layoutManualEmpty;

  /**
   * The binding only stores this list; nothing here sets an adapter on it.
   */
  @NonNull
  public final RecyclerView layoutManualList;

  @NonNull
  public final SwitchCompat bloodOxygenSwitch;

  @NonNull
  public final QBloodOxygenLineChartView lineChart;

  /**
   * Private and called only from bind after every lookup succeeded, so each field is non-null. The
   * argument order must match what bind passes, because many parameters share the TextView type
   * and a swap would still compile.
   */
  private ActivityBloodOxygenBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull QDateSwitchView dateSwitchView, @NonNull LinearLayout layoutTodayMeasure, @NonNull ImageView measureView, @NonNull TextView valueText, @NonNull TextView timeText, @NonNull TextView measureButton, @NonNull TextView layoutTodayHint, @NonNull TextView minValue, @NonNull TextView avgValue, @NonNull TextView maxValue, @NonNull TextView tvRange, @NonNull TextView tvTime, @NonNull TextView tvDetail, @NonNull TextView tvGuide, @NonNull MeasureTipsView expandLayout, @NonNull TextView layoutManualTitle, @NonNull TextView layoutManualEmpty, @NonNull RecyclerView layoutManualList, @NonNull SwitchCompat bloodOxygenSwitch, @NonNull QBloodOxygenLineChartView lineChart) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.dateSwitchView = dateSwitchView;
    this.layoutTodayMeasure = layoutTodayMeasure;
    this.measureView = measureView;
    this.valueText = valueText;
    this.timeText = timeText;
    this.measureButton = measureButton;
    this.layoutTodayHint = layoutTodayHint;
    this.minValue = minValue;
    this.avgValue = avgValue;
    this.maxValue = maxValue;
    this.tvRange = tvRange;
    this.tvTime = tvTime;
    this.tvDetail = tvDetail;
    this.tvGuide = tvGuide;
    this.expandLayout = expandLayout;
    this.layoutManualTitle = layoutManualTitle;
    this.layoutManualEmpty = layoutManualEmpty;
    this.layoutManualList = layoutManualList;
    this.bloodOxygenSwitch = bloodOxygenSwitch;
    this.lineChart = lineChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBloodOxygenBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodOxygenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_blood_oxygen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBloodOxygenBinding bind(@NonNull View rootView) {
    // Declared outside the block so the tail can still read which id was being searched when a
    // lookup came back null.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRoot == null) {
        break missingId;
      }
      // The included view is wrapped at once into its own binding, before the next id is searched.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarRoot);

      id = R.id.date_switch_view;
      // Lookups run top to bottom in this order, so when several views are missing the error names
      // only the first; title_bar is reported before date_switch_view.
      QDateSwitchView dateSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (dateSwitchView == null) {
        break missingId;
      }

      id = R.id.layout_today_measure;
      LinearLayout layoutTodayMeasure = ViewBindings.findChildViewById(rootView, id);
      if (layoutTodayMeasure == null) {
        break missingId;
      }

      id = R.id.measure_view;
      ImageView measureView = ViewBindings.findChildViewById(rootView, id);
      if (measureView == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.measure_button;
      TextView measureButton = ViewBindings.findChildViewById(rootView, id);
      if (measureButton == null) {
        break missingId;
      }

      id = R.id.layout_today_hint;
      TextView layoutTodayHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutTodayHint == null) {
        break missingId;
      }

      id = R.id.min_value;
      TextView minValue = ViewBindings.findChildViewById(rootView, id);
      if (minValue == null) {
        break missingId;
      }

      id = R.id.avg_value;
      TextView avgValue = ViewBindings.findChildViewById(rootView, id);
      if (avgValue == null) {
        break missingId;
      }

      id = R.id.max_value;
      TextView maxValue = ViewBindings.findChildViewById(rootView, id);
      if (maxValue == null) {
        break missingId;
      }

      id = R.id.tv_range;
      TextView tvRange = ViewBindings.findChildViewById(rootView, id);
      if (tvRange == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      id = R.id.expand_layout;
      MeasureTipsView expandLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandLayout == null) {
        break missingId;
      }

      id = R.id.layout_manual_title;
      TextView layoutManualTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutManualTitle == null) {
        break missingId;
      }

      id = R.id.layout_manual_empty;
      TextView layoutManualEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutManualEmpty == null) {
        break missingId;
      }

      id = R.id.layout_manual_list;
      RecyclerView layoutManualList = ViewBindings.findChildViewById(rootView, id);
      if (layoutManualList == null) {
        break missingId;
      }

      id = R.id.blood_oxygen_switch;
      // The lookup casts to AppCompat's SwitchCompat, so an element of another switch type under
      // this id fails with ClassCastException.
      SwitchCompat bloodOxygenSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bloodOxygenSwitch == null) {
        break missingId;
      }

      id = R.id.line_chart;
      // Last lookup: if only lineChart is missing, every earlier view was found, yet no binding is
      // returned.
      QBloodOxygenLineChartView lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null. The root cast assumes a
      // LinearLayout at the top of the layout.
      return new ActivityBloodOxygenBinding((LinearLayout) rootView, titleBar, dateSwitchView, layoutTodayMeasure, measureView, valueText, timeText, measureButton, layoutTodayHint, minValue, avgValue, maxValue, tvRange, tvTime, tvDetail, tvGuide, expandLayout, layoutManualTitle, layoutManualEmpty, layoutManualList, bloodOxygenSwitch, lineChart);
    }
    // Only a break reaches this line. For example, a layout without tv_detail breaks after tv_time
    // succeeded, so id holds R.id.tv_detail and the message is the fixed prefix followed by that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
