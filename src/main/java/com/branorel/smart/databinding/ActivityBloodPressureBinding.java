/*
 * Binds the blood pressure screen. Its eleven views sit under a LinearLayout root: a title text, a
 * date switch, a pulse image, result and time texts, a measure button, detail and guide texts, a
 * tips view, a switch and a day list text. Unlike the blood oxygen screen it has no nested title
 * bar binding; every field is a direct view. bind checks the ids one by one in declaration order
 * and throws a NullPointerException naming the first one absent, so a returned binding always has
 * all eleven.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QDateSwitchView;
import com.branorel.smart.ui.home.measurement.MeasureTipsView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding for activity_blood_pressure: inflate() looks up every view and fails on the first one missing.
 */
public final class ActivityBloodPressureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final QDateSwitchView dateSwitch;

  @NonNull
  public final ImageView pulseView;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed as a TextView, so the element under measure_button must be a TextView or a subclass such
   * as Button, or bind fails with ClassCastException.
   */
  @NonNull
  public final TextView measureButton;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final MeasureTipsView tipsText;

  @NonNull
  public final SwitchCompat bloodPressureSwitch;

  /**
   * Typed as a TextView, so only what a TextView offers is reachable through this field.
   */
  @NonNull
  public final TextView dayList;

  /**
   * Called only from bind once every lookup succeeded. Seven parameters share the TextView type,
   * so a swapped argument would compile and bind the wrong view.
   */
  private ActivityBloodPressureBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull QDateSwitchView dateSwitch, @NonNull ImageView pulseView, @NonNull TextView resultText,
      @NonNull TextView tvTime, @NonNull TextView measureButton, @NonNull TextView tvDetail,
      @NonNull TextView tvGuide, @NonNull MeasureTipsView tipsText,
      @NonNull SwitchCompat bloodPressureSwitch, @NonNull TextView dayList) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.dateSwitch = dateSwitch;
    this.pulseView = pulseView;
    this.resultText = resultText;
    this.tvTime = tvTime;
    this.measureButton = measureButton;
    this.tvDetail = tvDetail;
    this.tvGuide = tvGuide;
    this.tipsText = tipsText;
    this.bloodPressureSwitch = bloodPressureSwitch;
    this.dayList = dayList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBloodPressureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_blood_pressure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBloodPressureBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; the tail reads it after a break to say which view
    // was missing.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.date_switch;
      QDateSwitchView dateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dateSwitch == null) {
        break missingId;
      }

      id = R.id.pulse_view;
      ImageView pulseView = ViewBindings.findChildViewById(rootView, id);
      if (pulseView == null) {
        break missingId;
      }

      id = R.id.result_text;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.measure_button;
      TextView measureButton = ViewBindings.findChildViewById(rootView, id);
      if (measureButton == null) {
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

      id = R.id.tips_text;
      // The generic lookup casts to MeasureTipsView, so an element of another type under tips_text
      // fails with ClassCastException instead of the missing-view message.
      MeasureTipsView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.blood_pressure_switch;
      SwitchCompat bloodPressureSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bloodPressureSwitch == null) {
        break missingId;
      }

      id = R.id.day_list;
      TextView dayList = ViewBindings.findChildViewById(rootView, id);
      if (dayList == null) {
        break missingId;
      }

      // Reached only when all eleven lookups were non-null.
      return new ActivityBloodPressureBinding((LinearLayout) rootView, tvTitle, dateSwitch, pulseView, resultText,
          tvTime, measureButton, tvDetail, tvGuide, tipsText, bloodPressureSwitch, dayList);
    }
    // For example, if day_list is the only id absent, the ten earlier lookups pass, the break
    // leaves id at R.id.day_list, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
