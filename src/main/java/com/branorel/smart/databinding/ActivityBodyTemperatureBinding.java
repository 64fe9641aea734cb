/*
 * Builds one object holding typed references into the activity_body_temperature layout. inflate()
 * creates the view tree from the layout resource and passes its root to bind(). bind() looks up
 * each child by id in a fixed order and calls the private constructor only after every lookup has
 * returned a view. A null lookup ends the search at once and throws, naming the id, so no instance
 * ever holds a null field. The title bar is not stored as a plain view; it is wrapped in its own
 * LayoutTitleBarBinding.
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
import com.branorel.smart.ui.base.view.QDateSwitchView;
import com.branorel.smart.ui.base.view.QSettingItem;
import com.branorel.smart.ui.base.view.QSettingItemTitleSubTitleSystem;
import com.branorel.smart.ui.base.view.QTemperatureLineChartView;

/**
 * View binding for activity_body_temperature: inflate() looks up every view and fails on the first one missing.
 */
public final class ActivityBodyTemperatureBinding implements ViewBinding {
  /**
   * The same view bind() received, kept private and exposed only through getRoot(). The cast in
   * bind() means it must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view: bind() wraps the view found under title_bar with
   * LayoutTitleBarBinding.bind, so its children are reached through this field's own fields.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final QDateSwitchView qcDateChange;

  @NonNull
  public final ImageView imageHeart;

  @NonNull
  public final TextView tvCurrHeart;

  @NonNull
  public final TextView tvHeartTime;

  @NonNull
  public final TextView btnMeasure;

  @NonNull
  public final QTemperatureLineChartView temperatureChatView;

  @NonNull
  public final TextView tvTemperatureValue;

  @NonNull
  public final QSettingItem temperatureValueDetail;

  @NonNull
  public final QSettingItemTitleSubTitleSystem qcSettingTemp;

  @NonNull
  public final TextView tvListDetail;

  @NonNull
  public final LinearLayout rcvDetailLayout;

  @NonNull
  public final RecyclerView rcvBloodOxygenDetail;

  @NonNull
  public final TextView tvSelectedTime;

  @NonNull
  public final TextView tvSelectedUnit;

  @NonNull
  public final TextView tvUnit;

  private ActivityBodyTemperatureBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull QDateSwitchView qcDateChange, @NonNull ImageView imageHeart, @NonNull TextView tvCurrHeart, @NonNull TextView tvHeartTime, @NonNull TextView btnMeasure, @NonNull QTemperatureLineChartView temperatureChatView, @NonNull TextView tvTemperatureValue, @NonNull QSettingItem temperatureValueDetail, @NonNull QSettingItemTitleSubTitleSystem qcSettingTemp, @NonNull TextView tvListDetail, @NonNull LinearLayout rcvDetailLayout, @NonNull RecyclerView rcvBloodOxygenDetail, @NonNull TextView tvSelectedTime, @NonNull TextView tvSelectedUnit, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.qcDateChange = qcDateChange;
    this.imageHeart = imageHeart;
    this.tvCurrHeart = tvCurrHeart;
    this.tvHeartTime = tvHeartTime;
    this.btnMeasure = btnMeasure;
    this.temperatureChatView = temperatureChatView;
    this.tvTemperatureValue = tvTemperatureValue;
    this.temperatureValueDetail = temperatureValueDetail;
    this.qcSettingTemp = qcSettingTemp;
    this.tvListDetail = tvListDetail;
    this.rcvDetailLayout = rcvDetailLayout;
    this.rcvBloodOxygenDetail = rcvBloodOxygenDetail;
    this.tvSelectedTime = tvSelectedTime;
    this.tvSelectedUnit = tvSelectedUnit;
    this.tvUnit = tvUnit;
  }

  /**
   * Returns the top of the inflated tree, the view to place on screen, with its type narrowed from
   * View to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so LayoutInflater generates no layout params from a
   * container for the root.
   */
  @NonNull
  public static ActivityBodyTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the call returns the layout's own root rather than
   * parent, and that root is what bind() needs. Passing parent still lets LayoutInflater build
   * layout params of the parent's type from the root's XML attributes. The root is then added by
   * hand when attachToParent is true; in that case parent must not be null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityBodyTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_body_temperature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view whose descendants carry these ids, not only on one built by
   * inflate(). Lookups run in declaration order, and the first null one decides which id the
   * exception names. For example, if tv_heart_time and tv_unit were both absent, the message names
   * tv_heart_time, because the search stops before tv_unit is tried.
   */
  @NonNull
  public static ActivityBodyTemperatureBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Each step assigns it before searching, so after a
    // break it still names the view that was missing.
    int id;
    // Any break leaves this block and falls through to the throw below. Finishing all the lookups
    // returns from inside the block, so the throw is reached only when a view is missing.
    missingId: {
      id = R.id.title_bar;
      // findChildViewById searches the root's descendants, not the root itself. The result stays a
      // plain View because it is only handed on to the nested binding.
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // The nested binding does its own lookups inside the title bar view, and anything it throws
      // passes straight out of this method.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.qc_date_change;
      // The generic return is cast to the declared type at this assignment. A view with this id
      // but of another class therefore throws ClassCastException here instead of being reported as
      // missing.
      QDateSwitchView qcDateChange = ViewBindings.findChildViewById(rootView, id);
      if (qcDateChange == null) {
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

      id = R.id.temperature_chat_view;
      QTemperatureLineChartView temperatureChatView = ViewBindings.findChildViewById(rootView, id);
      if (temperatureChatView == null) {
        break missingId;
      }

      id = R.id.tv_temperature_value;
      TextView tvTemperatureValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureValue == null) {
        break missingId;
      }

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

      id = R.id.tv_selected_time;
      TextView tvSelectedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedTime == null) {
        break missingId;
      }

      id = R.id.tv_selected_unit;
      TextView tvSelectedUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedUnit == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The (LinearLayout) cast comes only after every lookup succeeds, so a root of another type
      // passes all the lookups and then throws ClassCastException here.
      return new ActivityBodyTemperatureBinding((LinearLayout) rootView, titleBar, qcDateChange, imageHeart, tvCurrHeart, tvHeartTime, btnMeasure, temperatureChatView, tvTemperatureValue, temperatureValueDetail, qcSettingTemp, tvListDetail, rcvDetailLayout, rcvBloodOxygenDetail, tvSelectedTime, tvSelectedUnit, tvUnit);
    }
    // getResourceName gives the full package:type/entry name of the id for the message. For an id
    // these resources do not know, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message carries the missing id's name, so a layout lacking one of these ids
    // fails on its first bind rather than later on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
