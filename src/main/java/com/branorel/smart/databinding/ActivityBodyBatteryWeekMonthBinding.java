/*
 * Binds the activity_body_battery_week_month layout, which holds a week date switcher and a month
 * date switcher, the two text views next to them, a value text, a QBodyBatteryChartView and a list
 * container. inflate() creates the tree without attaching it, attaches it to the parent if asked,
 * and hands the root to bind(). bind() looks up the eight ids in a fixed order and constructs the
 * binding only if every one is found. Both switchers are required at once, so a layout that holds
 * only one of them fails in bind().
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
import com.branorel.smart.ui.base.view.QBodyBatteryChartView;
import com.branorel.smart.ui.base.view.QDateMonthSwitchView;
import com.branorel.smart.ui.base.view.QDateWeekSwitchView;

/**
 * View binding for activity_body_battery_week_month: the views its screen uses, found by id once the layout is inflated.
 */
public final class ActivityBodyBatteryWeekMonthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final TextView tvMonth;

  /**
   * Week and month switchers have different classes, QDateWeekSwitchView and QDateMonthSwitchView,
   * and each must match the class of the view under its id.
   */
  @NonNull
  public final QDateWeekSwitchView qcWeekDateChange;

  @NonNull
  public final QDateMonthSwitchView qcMonthDateChange;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final QBodyBatteryChartView chart;

  /**
   * A plain LinearLayout container; this binding finds it but adds no children to it.
   */
  @NonNull
  public final LinearLayout listLayout;

  /**
   * Private, so only bind() creates instances; each argument has already passed a null check
   * there.
   */
  private ActivityBodyBatteryWeekMonthBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvWeek, @NonNull TextView tvMonth, @NonNull QDateWeekSwitchView qcWeekDateChange, @NonNull QDateMonthSwitchView qcMonthDateChange, @NonNull TextView tvValue, @NonNull QBodyBatteryChartView chart, @NonNull LinearLayout listLayout) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvWeek = tvWeek;
    this.tvMonth = tvMonth;
    this.qcWeekDateChange = qcWeekDateChange;
    this.qcMonthDateChange = qcMonthDateChange;
    this.tvValue = tvValue;
    this.chart = chart;
    this.listLayout = listLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBodyBatteryWeekMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBodyBatteryWeekMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout's root rather than the parent, which is
    // what bind() expects to receive.
    View root = inflater.inflate(R.layout.activity_body_battery_week_month, parent, false);
    // A null parent combined with attachToParent true throws here, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBodyBatteryWeekMonthBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so when a lookup returns null and breaks out, id holds
    // that id; for example, a layout without qc_month_date_change is reported under that name, and
    // tv_value, chart and list_layout are not checked.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.qc_week_date_change;
      // The generic lookup result is cast on assignment, so a view of the wrong class under this
      // id throws ClassCastException rather than being reported as missing.
      QDateWeekSwitchView qcWeekDateChange = ViewBindings.findChildViewById(rootView, id);
      if (qcWeekDateChange == null) {
        break missingId;
      }

      id = R.id.qc_month_date_change;
      QDateMonthSwitchView qcMonthDateChange = ViewBindings.findChildViewById(rootView, id);
      if (qcMonthDateChange == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.chart;
      QBodyBatteryChartView chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.list_layout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeeded; the root must be a LinearLayout for the cast
      // to pass.
      return new ActivityBodyBatteryWeekMonthBinding((LinearLayout) rootView, binding_titleBar, tvWeek, tvMonth, qcWeekDateChange, qcMonthDateChange, tvValue, chart, listLayout);
    }
    // Reached only through a break; getResourceName gives the id's resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
