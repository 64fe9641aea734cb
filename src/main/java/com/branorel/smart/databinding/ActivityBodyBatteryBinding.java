/*
 * Gives typed access to the twenty views of activity_body_battery that its screen works with.
 * inflate() builds the tree and passes its root to bind(), which checks each id in a fixed order
 * and constructs the binding only when none is missing. Two of the ids, the title bar and
 * progress_layout, point at included layouts, which bind() wraps in
 * LayoutBodyBatteryTitleBarBinding and LayoutBodyBatteryProgressBinding. The remaining fields are
 * the found views themselves, among them a SmartRefreshLayout and several chart and date-switch
 * views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QBodyBatteryChartView;
import com.branorel.smart.ui.base.view.QBodyBatterySleepChartView;
import com.branorel.smart.ui.base.view.QDateSwitchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding for activity_body_battery: the views its screen uses, found by id once the layout is inflated.
 */
public final class ActivityBodyBatteryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding of the included title bar; this screen uses LayoutBodyBatteryTitleBarBinding,
   * not the LayoutTitleBarBinding used by the other bindings in this package.
   */
  @NonNull
  public final LayoutBodyBatteryTitleBarBinding titleBar;

  /**
   * The view under this id must be a SmartRefreshLayout or a subclass of it, since bind() assigns
   * the lookup result to this type.
   */
  @NonNull
  public final SmartRefreshLayout bodyBatteryRefreshLayout;

  @NonNull
  public final QDateSwitchView qcDateChange;

  @NonNull
  public final RecyclerView weekDayRcv;

  @NonNull
  public final LinearLayout noDataTipLayout;

  @NonNull
  public final TextView tvNoDataTip;

  @NonNull
  public final ImageView ivNoDataTipClose;

  @NonNull
  public final LinearLayout cardBattery;

  @NonNull
  public final TextView tvBatteryValue;

  @NonNull
  public final QBodyBatteryChartView bodyBatteryChart;

  @NonNull
  public final TextView tvConsume;

  @NonNull
  public final TextView tvCharge;

  @NonNull
  public final TextView tvMore;

  /**
   * Nested binding of the included progress layout; its inner views are reached through this
   * object.
   */
  @NonNull
  public final LayoutBodyBatteryProgressBinding progressLayout;

  @NonNull
  public final LinearLayout cardHeart;

  @NonNull
  public final TextView tvAvgHeart;

  /**
   * heartChart and hrvChart share the QBodyBatterySleepChartView type but come from separate ids,
   * heart_chart and hrv_chart, so each holds its own instance.
   */
  @NonNull
  public final QBodyBatterySleepChartView heartChart;

  @NonNull
  public final LinearLayout cardHrv;

  @NonNull
  public final TextView tvAvgHrv;

  @NonNull
  public final QBodyBatterySleepChartView hrvChart;

  private ActivityBodyBatteryBinding(@NonNull LinearLayout rootView, @NonNull LayoutBodyBatteryTitleBarBinding titleBar, @NonNull SmartRefreshLayout bodyBatteryRefreshLayout, @NonNull QDateSwitchView qcDateChange, @NonNull RecyclerView weekDayRcv, @NonNull LinearLayout noDataTipLayout, @NonNull TextView tvNoDataTip, @NonNull ImageView ivNoDataTipClose, @NonNull LinearLayout cardBattery, @NonNull TextView tvBatteryValue, @NonNull QBodyBatteryChartView bodyBatteryChart, @NonNull TextView tvConsume, @NonNull TextView tvCharge, @NonNull TextView tvMore, @NonNull LayoutBodyBatteryProgressBinding progressLayout, @NonNull LinearLayout cardHeart, @NonNull TextView tvAvgHeart, @NonNull QBodyBatterySleepChartView heartChart, @NonNull LinearLayout cardHrv, @NonNull TextView tvAvgHrv, @NonNull QBodyBatterySleepChartView hrvChart) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.bodyBatteryRefreshLayout = bodyBatteryRefreshLayout;
    this.qcDateChange = qcDateChange;
    this.weekDayRcv = weekDayRcv;
    this.noDataTipLayout = noDataTipLayout;
    this.tvNoDataTip = tvNoDataTip;
    this.ivNoDataTipClose = ivNoDataTipClose;
    this.cardBattery = cardBattery;
    this.tvBatteryValue = tvBatteryValue;
    this.bodyBatteryChart = bodyBatteryChart;
    this.tvConsume = tvConsume;
    this.tvCharge = tvCharge;
    this.tvMore = tvMore;
    this.progressLayout = progressLayout;
    this.cardHeart = cardHeart;
    this.tvAvgHeart = tvAvgHeart;
    this.heartChart = heartChart;
    this.cardHrv = cardHrv;
    this.tvAvgHrv = tvAvgHrv;
    this.hrvChart = hrvChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBodyBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBodyBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root rather than the parent; the
    // parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_body_battery, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBodyBatteryBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before its lookup, so a break leaves id naming the first view that
    // could not be found, for example tv_more if the three views before it exist but that one does
    // not.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The binding_ prefix keeps the wrapped binding apart from the raw View found under the same
      // id; only the wrapped form is passed to the constructor.
      LayoutBodyBatteryTitleBarBinding binding_titleBar = LayoutBodyBatteryTitleBarBinding.bind(titleBar);

      id = R.id.body_battery_refresh_layout;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view of another class under this id throws ClassCastException instead of taking the
      // missing-id path.
      SmartRefreshLayout bodyBatteryRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyBatteryRefreshLayout == null) {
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

      id = R.id.no_data_tip_layout;
      LinearLayout noDataTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataTipLayout == null) {
        break missingId;
      }

      id = R.id.tv_no_data_tip;
      TextView tvNoDataTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataTip == null) {
        break missingId;
      }

      id = R.id.iv_no_data_tip_close;
      ImageView ivNoDataTipClose = ViewBindings.findChildViewById(rootView, id);
      if (ivNoDataTipClose == null) {
        break missingId;
      }

      id = R.id.card_battery;
      LinearLayout cardBattery = ViewBindings.findChildViewById(rootView, id);
      if (cardBattery == null) {
        break missingId;
      }

      id = R.id.tv_battery_value;
      TextView tvBatteryValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryValue == null) {
        break missingId;
      }

      id = R.id.body_battery_chart;
      QBodyBatteryChartView bodyBatteryChart = ViewBindings.findChildViewById(rootView, id);
      if (bodyBatteryChart == null) {
        break missingId;
      }

      id = R.id.tv_consume;
      TextView tvConsume = ViewBindings.findChildViewById(rootView, id);
      if (tvConsume == null) {
        break missingId;
      }

      id = R.id.tv_charge;
      TextView tvCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvCharge == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      // The second included layout is looked up as a plain View and then wrapped, in the same way
      // as the title bar.
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      LayoutBodyBatteryProgressBinding binding_progressLayout = LayoutBodyBatteryProgressBinding.bind(progressLayout);

      id = R.id.card_heart;
      LinearLayout cardHeart = ViewBindings.findChildViewById(rootView, id);
      if (cardHeart == null) {
        break missingId;
      }

      id = R.id.tv_avg_heart;
      TextView tvAvgHeart = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgHeart == null) {
        break missingId;
      }

      id = R.id.heart_chart;
      QBodyBatterySleepChartView heartChart = ViewBindings.findChildViewById(rootView, id);
      if (heartChart == null) {
        break missingId;
      }

      id = R.id.card_hrv;
      LinearLayout cardHrv = ViewBindings.findChildViewById(rootView, id);
      if (cardHrv == null) {
        break missingId;
      }

      id = R.id.tv_avg_hrv;
      TextView tvAvgHrv = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgHrv == null) {
        break missingId;
      }

      id = R.id.hrv_chart;
      QBodyBatterySleepChartView hrvChart = ViewBindings.findChildViewById(rootView, id);
      if (hrvChart == null) {
        break missingId;
      }

      // Runs only when all twenty ids were found; the argument order must match the constructor's
      // parameter order, because several parameters share the same type and a swap would still
      // compile.
      return new ActivityBodyBatteryBinding((LinearLayout) rootView, binding_titleBar, bodyBatteryRefreshLayout, qcDateChange, weekDayRcv, noDataTipLayout, tvNoDataTip, ivNoDataTipClose, cardBattery, tvBatteryValue, bodyBatteryChart, tvConsume, tvCharge, tvMore, binding_progressLayout, cardHeart, tvAvgHeart, heartChart, cardHrv, tvAvgHrv, hrvChart);
    }
    // Only a break reaches this point; getResourceName gives the id's resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
