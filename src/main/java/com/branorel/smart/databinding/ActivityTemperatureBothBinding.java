/*
 * Binds activity_temperature_both, a LinearLayout-rooted screen, to typed final fields: the
 * included title bar as a nested LayoutTitleBarBinding plus thirty-two directly found views. These
 * include two mode buttons, a ConstraintLayout header group, a line chart, a circle view, many
 * TextViews, setting rows and a RecyclerView. Both inflate overloads produce the tree and pass it
 * to bind, which looks each view up in a fixed sequence. bind calls the private constructor only
 * after the last lookup succeeds. The first view not found ends the sequence with a
 * NullPointerException carrying its resource name, so callers get either a fully populated binding
 * or an exception.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QDateSwitchView;
import com.branorel.smart.ui.base.view.QSettingItem;
import com.branorel.smart.ui.base.view.QSettingItemTitleSubTitleSystem;
import com.branorel.smart.ui.base.view.QTemperatureCircleView;
import com.branorel.smart.ui.base.view.QTemperatureLineChartView;

/**
 * View binding for activity_temperature_both: inflate() looks up every view and fails on the first one missing.
 */
public final class ActivityTemperatureBothBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built from the view found under title_bar, not from rootView itself, so its own fields refer
   * to views inside that included subtree.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final QDateSwitchView qcDateChange;

  @NonNull
  public final TextView btnBodyTemperatureMode;

  @NonNull
  public final TextView btnSkinTemperatureMode;

  @NonNull
  public final TextView topBgLabel;

  @NonNull
  public final ConstraintLayout currHeartCtl;

  @NonNull
  public final ImageView imageHeart;

  @NonNull
  public final TextView tvCurrHeart;

  @NonNull
  public final TextView tvCurrUnit;

  @NonNull
  public final TextView tvHeart1;

  @NonNull
  public final TextView tvHeartTime;

  @NonNull
  public final TextView btnMeasure;

  @NonNull
  public final TextView tvChartTitle;

  @NonNull
  public final QTemperatureLineChartView temperatureChatView;

  @NonNull
  public final TextView tvHM;

  @NonNull
  public final TextView tvTemperatureValue;

  @NonNull
  public final TextView tvTemperatureUnit;

  @NonNull
  public final QTemperatureCircleView temperatureCircleView;

  @NonNull
  public final TextView tvValue1;

  @NonNull
  public final TextView tvValue2;

  @NonNull
  public final TextView tvValue3;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tvAvgValue;

  @NonNull
  public final TextView tvMinValue;

  @NonNull
  public final TextView tvMaxValue;

  @NonNull
  public final QSettingItem temperatureValueDetail;

  @NonNull
  public final QSettingItemTitleSubTitleSystem qcSettingTemp;

  @NonNull
  public final TextView tvListDetail;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final LinearLayout rcvDetailLayout;

  @NonNull
  public final RecyclerView rcvBloodOxygenDetail;

  /**
   * Takes thirty-four positional arguments, many of them TextViews, so swapping two in bind's call
   * would still compile and silently cross the fields; the argument order must follow the field
   * list.
   */
  private ActivityTemperatureBothBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull QDateSwitchView qcDateChange, @NonNull TextView btnBodyTemperatureMode, @NonNull TextView btnSkinTemperatureMode, @NonNull TextView topBgLabel, @NonNull ConstraintLayout currHeartCtl, @NonNull ImageView imageHeart, @NonNull TextView tvCurrHeart, @NonNull TextView tvCurrUnit, @NonNull TextView tvHeart1, @NonNull TextView tvHeartTime, @NonNull TextView btnMeasure, @NonNull TextView tvChartTitle, @NonNull QTemperatureLineChartView temperatureChatView, @NonNull TextView tvHM, @NonNull TextView tvTemperatureValue, @NonNull TextView tvTemperatureUnit, @NonNull QTemperatureCircleView temperatureCircleView, @NonNull TextView tvValue1, @NonNull TextView tvValue2, @NonNull TextView tvValue3, @NonNull TextView tv1, @NonNull TextView tv4, @NonNull TextView tv5, @NonNull TextView tvAvgValue, @NonNull TextView tvMinValue, @NonNull TextView tvMaxValue, @NonNull QSettingItem temperatureValueDetail, @NonNull QSettingItemTitleSubTitleSystem qcSettingTemp, @NonNull TextView tvListDetail, @NonNull TextView tvNoData, @NonNull LinearLayout rcvDetailLayout, @NonNull RecyclerView rcvBloodOxygenDetail) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.qcDateChange = qcDateChange;
    this.btnBodyTemperatureMode = btnBodyTemperatureMode;
    this.btnSkinTemperatureMode = btnSkinTemperatureMode;
    this.topBgLabel = topBgLabel;
    this.currHeartCtl = currHeartCtl;
    this.imageHeart = imageHeart;
    this.tvCurrHeart = tvCurrHeart;
    this.tvCurrUnit = tvCurrUnit;
    this.tvHeart1 = tvHeart1;
    this.tvHeartTime = tvHeartTime;
    this.btnMeasure = btnMeasure;
    this.tvChartTitle = tvChartTitle;
    this.temperatureChatView = temperatureChatView;
    this.tvHM = tvHM;
    this.tvTemperatureValue = tvTemperatureValue;
    this.tvTemperatureUnit = tvTemperatureUnit;
    this.temperatureCircleView = temperatureCircleView;
    this.tvValue1 = tvValue1;
    this.tvValue2 = tvValue2;
    this.tvValue3 = tvValue3;
    this.tv1 = tv1;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tvAvgValue = tvAvgValue;
    this.tvMinValue = tvMinValue;
    this.tvMaxValue = tvMaxValue;
    this.temperatureValueDetail = temperatureValueDetail;
    this.qcSettingTemp = qcSettingTemp;
    this.tvListDetail = tvListDetail;
    this.tvNoData = tvNoData;
    this.rcvDetailLayout = rcvDetailLayout;
    this.rcvBloodOxygenDetail = rcvBloodOxygenDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view bind received, already cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityTemperatureBothBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemperatureBothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate hands back the layout root rather than parent;
    // parent, when given, only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_temperature_both, parent, false);
    // Attaching is done by hand here; a true attachToParent with a null parent makes addView throw
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemperatureBothBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, which is what the throw below reports.
    int id;
    // A null from any lookup breaks out of this labeled block and skips the return, so code after
    // the block runs only when a view is missing.
    missingId: {
      // Searched first; LayoutTitleBarBinding.bind runs immediately, and the thirty-two direct
      // lookups proceed only if it returns normally.
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.qc_date_change;
      QDateSwitchView qcDateChange = ViewBindings.findChildViewById(rootView, id);
      if (qcDateChange == null) {
        break missingId;
      }

      // The two mode buttons are checked back to back before any header view; a layout missing
      // btn_body_temperature_mode and top_bg_label reports btn_body_temperature_mode.
      id = R.id.btn_body_temperature_mode;
      TextView btnBodyTemperatureMode = ViewBindings.findChildViewById(rootView, id);
      if (btnBodyTemperatureMode == null) {
        break missingId;
      }

      id = R.id.btn_skin_temperature_mode;
      TextView btnSkinTemperatureMode = ViewBindings.findChildViewById(rootView, id);
      if (btnSkinTemperatureMode == null) {
        break missingId;
      }

      id = R.id.top_bg_label;
      TextView topBgLabel = ViewBindings.findChildViewById(rootView, id);
      if (topBgLabel == null) {
        break missingId;
      }

      // The lookup is cast to ConstraintLayout on assignment, so a view with this id of another
      // class throws ClassCastException rather than breaking out.
      id = R.id.curr_heart_ctl;
      ConstraintLayout currHeartCtl = ViewBindings.findChildViewById(rootView, id);
      if (currHeartCtl == null) {
        break missingId;
      }

      id = R.id.image_heart;
      ImageView imageHeart = ViewBindings.findChildViewById(rootView, id);
      if (imageHeart == null) {
        break missingId;
      }

      id = R.id.tv_curr_heart;
      TextView tvCurrHeart = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrHeart == null) {
        break missingId;
      }

      id = R.id.tv_curr_unit;
      TextView tvCurrUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrUnit == null) {
        break missingId;
      }

      id = R.id.tv_heart1;
      TextView tvHeart1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeart1 == null) {
        break missingId;
      }

      id = R.id.tv_heart_time;
      TextView tvHeartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartTime == null) {
        break missingId;
      }

      id = R.id.btn_measure;
      TextView btnMeasure = ViewBindings.findChildViewById(rootView, id);
      if (btnMeasure == null) {
        break missingId;
      }

      id = R.id.tv_chart_title;
      TextView tvChartTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChartTitle == null) {
        break missingId;
      }

      id = R.id.temperature_chat_view;
      // Must be a QTemperatureLineChartView or subclass; a mismatch throws ClassCastException at
      // this assignment, not the missing-view exception.
      QTemperatureLineChartView temperatureChatView = ViewBindings.findChildViewById(rootView, id);
      if (temperatureChatView == null) {
        break missingId;
      }

      id = R.id.tv_h_m;
      TextView tvHM = ViewBindings.findChildViewById(rootView, id);
      if (tvHM == null) {
        break missingId;
      }

      id = R.id.tv_temperature_value;
      TextView tvTemperatureValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureValue == null) {
        break missingId;
      }

      id = R.id.tv_temperature_unit;
      TextView tvTemperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureUnit == null) {
        break missingId;
      }

      id = R.id.temperature_circle_view;
      // The circle view is checked after the value and unit texts, so if both tv_temperature_value
      // and temperature_circle_view are missing, tv_temperature_value is reported.
      QTemperatureCircleView temperatureCircleView = ViewBindings.findChildViewById(rootView, id);
      if (temperatureCircleView == null) {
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

      id = R.id.tv_value3;
      TextView tvValue3 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue3 == null) {
        break missingId;
      }

      // tv1, tv4 and tv5 are searched in that order, so a layout missing tv4 and tv5 reports tv4.
      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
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

      // The setting rows come after every chart and value view, so a missing row is reported only
      // once those all exist.
      id = R.id.temperature_value_detail;
      QSettingItem temperatureValueDetail = ViewBindings.findChildViewById(rootView, id);
      if (temperatureValueDetail == null) {
        break missingId;
      }

      id = R.id.qc_setting_temp;
      QSettingItemTitleSubTitleSystem qcSettingTemp = ViewBindings.findChildViewById(rootView, id);
      if (qcSettingTemp == null) {
        break missingId;
      }

      id = R.id.tv_list_detail;
      TextView tvListDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvListDetail == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // These last two lookups run only after every earlier one, title bar included, has
      // succeeded.
      id = R.id.rcv_detail_layout;
      LinearLayout rcvDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (rcvDetailLayout == null) {
        break missingId;
      }

      id = R.id.rcv_blood_oxygen_detail;
      RecyclerView rcvBloodOxygenDetail = ViewBindings.findChildViewById(rootView, id);
      if (rcvBloodOxygenDetail == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root and throws ClassCastException otherwise, even though
      // all thirty-three lookups succeeded.
      return new ActivityTemperatureBothBinding((LinearLayout) rootView, titleBar, qcDateChange, btnBodyTemperatureMode, btnSkinTemperatureMode, topBgLabel, currHeartCtl, imageHeart, tvCurrHeart, tvCurrUnit, tvHeart1, tvHeartTime, btnMeasure, tvChartTitle, temperatureChatView, tvHM, tvTemperatureValue, tvTemperatureUnit, temperatureCircleView, tvValue1, tvValue2, tvValue3, tv1, tv4, tv5, tvAvgValue, tvMinValue, tvMaxValue, temperatureValueDetail, qcSettingTemp, tvListDetail, tvNoData, rcvDetailLayout, rcvBloodOxygenDetail);
    }
    // Reached only through a break; getResourceName gives the package:type/entry form of the
    // failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
