/*
 * Binds the menstruation screen under a LinearLayout root: a title bar binding, a month switcher,
 * a CalendarView from the imported calendar library, a day-count label and a clickable setting
 * row. It also holds a temperature row made of a LinearLayout and two TextViews. bind is the only
 * caller of the private constructor and the end point of both inflate overloads. It resolves the
 * eight children in the order they are declared before building the binding.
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
import com.branorel.smart.ui.base.view.QDateMonthSwitchView;
import com.branorel.smart.ui.base.view.QSettingItemWithClick;
import com.haibin.calendarview.CalendarView;

/**
 * View binding for activity_menstruation; every field is non-null once built, and a missing view fails fast
 * with its id.
 */
public final class ActivityMenstruationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final QDateMonthSwitchView qcDateChange;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView tvNumberDay;

  @NonNull
  public final QSettingItemWithClick qcMenstruationStatus;

  /**
   * Typed as a LinearLayout, so the view with id tv_temp_layout must be a LinearLayout or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final LinearLayout tvTempLayout;

  @NonNull
  public final TextView tv1Temp;

  @NonNull
  public final TextView tv1TempValue;

  private ActivityMenstruationBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull QDateMonthSwitchView qcDateChange, @NonNull CalendarView calendarView, @NonNull TextView tvNumberDay, @NonNull QSettingItemWithClick qcMenstruationStatus, @NonNull LinearLayout tvTempLayout, @NonNull TextView tv1Temp, @NonNull TextView tv1TempValue) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.qcDateChange = qcDateChange;
    this.calendarView = calendarView;
    this.tvNumberDay = tvNumberDay;
    this.qcMenstruationStatus = qcMenstruationStatus;
    this.tvTempLayout = tvTempLayout;
    this.tv1Temp = tv1Temp;
    this.tv1TempValue = tv1TempValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenstruationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenstruationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_menstruation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenstruationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      // The included title bar's root is looked up as a plain View. LayoutTitleBarBinding.bind
      // then builds the nested binding that is stored in titleBar.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.qc_date_change;
      // QDateMonthSwitchView and QSettingItemWithClick are this app's own view classes. The views
      // with these ids must be of those types, or the assignment throws ClassCastException.
      QDateMonthSwitchView qcDateChange = ViewBindings.findChildViewById(rootView, id);
      if (qcDateChange == null) {
        break missingId;
      }

      // This id is the camelCase calendarView; the layout must use exactly that id.
      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.tv_number_day;
      TextView tvNumberDay = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberDay == null) {
        break missingId;
      }

      id = R.id.qc_menstruation_status;
      QSettingItemWithClick qcMenstruationStatus = ViewBindings.findChildViewById(rootView, id);
      if (qcMenstruationStatus == null) {
        break missingId;
      }

      id = R.id.tv_temp_layout;
      LinearLayout tvTempLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvTempLayout == null) {
        break missingId;
      }

      // tv_1_temp and tv_1_temp_value are searched from rootView, not from tvTempLayout. Where
      // they sit in the hierarchy does not matter, as long as both lie below the root.
      id = R.id.tv_1_temp;
      TextView tv1Temp = ViewBindings.findChildViewById(rootView, id);
      if (tv1Temp == null) {
        break missingId;
      }

      id = R.id.tv_1_temp_value;
      TextView tv1TempValue = ViewBindings.findChildViewById(rootView, id);
      if (tv1TempValue == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityMenstruationBinding((LinearLayout) rootView, binding_titleBar, qcDateChange, calendarView, tvNumberDay, qcMenstruationStatus, tvTempLayout, tv1Temp, tv1TempValue);
    }
    // The message names only the first absent view. For example, if tv_1_temp_value alone is
    // missing, it is reported after the seven lookups before it have all succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
