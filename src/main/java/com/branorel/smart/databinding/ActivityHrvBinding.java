package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QDateSwitchView;
import com.branorel.smart.ui.base.view.QHrvLineChartView;
import com.branorel.smart.ui.base.view.QSettingItemWithClick;

/**
 * Typed references into the activity_hrv layout (HrvActivity): the day switch, the day's HRV
 * line chart with the selected point's time and value, the day's average, minimum and maximum,
 * and the HRV monitoring switch.
 */
public final class ActivityHrvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avgText;

  @NonNull
  public final QDateSwitchView dateSwitch;

  @NonNull
  public final QHrvLineChartView heartChart;

  @NonNull
  public final QSettingItemWithClick hrvSwitch;

  @NonNull
  public final TextView maxText;

  @NonNull
  public final TextView minText;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvValue;

  private ActivityHrvBinding(@NonNull LinearLayout rootView, @NonNull TextView avgText,
      @NonNull QDateSwitchView dateSwitch, @NonNull QHrvLineChartView heartChart,
      @NonNull QSettingItemWithClick hrvSwitch, @NonNull TextView maxText,
      @NonNull TextView minText, @NonNull LayoutTitleBarBinding titleBar,
      @NonNull TextView tvTime, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.avgText = avgText;
    this.dateSwitch = dateSwitch;
    this.heartChart = heartChart;
    this.hrvSwitch = hrvSwitch;
    this.maxText = maxText;
    this.minText = minText;
    this.titleBar = titleBar;
    this.tvTime = tvTime;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHrvBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_hrv, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityHrvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avg_text;
      TextView avgText = ViewBindings.findChildViewById(rootView, id);
      if (avgText == null) {
        break missingId;
      }

      id = R.id.date_switch;
      QDateSwitchView dateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dateSwitch == null) {
        break missingId;
      }

      id = R.id.heart_chart;
      QHrvLineChartView heartChart = ViewBindings.findChildViewById(rootView, id);
      if (heartChart == null) {
        break missingId;
      }

      id = R.id.hrv_switch;
      QSettingItemWithClick hrvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hrvSwitch == null) {
        break missingId;
      }

      id = R.id.max_text;
      TextView maxText = ViewBindings.findChildViewById(rootView, id);
      if (maxText == null) {
        break missingId;
      }

      id = R.id.min_text;
      TextView minText = ViewBindings.findChildViewById(rootView, id);
      if (minText == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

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

      return new ActivityHrvBinding((LinearLayout) rootView, avgText, dateSwitch, heartChart,
          hrvSwitch, maxText, minText, binding_titleBar, tvTime, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
