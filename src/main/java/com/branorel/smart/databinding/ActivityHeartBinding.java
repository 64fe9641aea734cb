/*
 * Binds the activity_heart layout to fourteen typed view fields: a toolbar, a date switch, value,
 * time and measure texts, left and right calendar arrows with a calendar button and a calendar
 * layout, a list header, an empty-state text, a RecyclerView and a switch setting item. inflate()
 * creates the hierarchy and passes its root to bind(). bind() resolves each id in field order and
 * either returns a binding with every field set or throws naming the first missing id. rootView is
 * private and reachable only through getRoot().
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QSettingItemWithClick;
import com.branorel.smart.ui.base.view.QDateSwitchView;
import com.branorel.smart.ui.home.heart.CalendarArrowView;
import com.branorel.smart.ui.home.heart.HeartCalendarLayout;

/**
 * View binding for activity_heart: inflate() looks up every view and fails on the first one missing.
 */
public final class ActivityHeartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar title;

  @NonNull
  public final QDateSwitchView dateSwitch;

  @NonNull
  public final TextView tvHeartValue;

  @NonNull
  public final TextView blinkText;

  @NonNull
  public final TextView tvHeartTime;

  /**
   * Declared as a TextView, so the btn_measure view in the layout must be a TextView or a
   * subclass, and callers get only TextView methods.
   */
  @NonNull
  public final TextView btnMeasure;

  /**
   * Both arrows share the CalendarArrowView type, so only the id used in bind() tells left from
   * right.
   */
  @NonNull
  public final CalendarArrowView calendarLeft;

  @NonNull
  public final ImageView btnCalendar;

  @NonNull
  public final CalendarArrowView calendarRight;

  @NonNull
  public final HeartCalendarLayout calendarLayout;

  @NonNull
  public final TextView heartListHeader;

  @NonNull
  public final TextView emptyTip;

  @NonNull
  public final RecyclerView heartList;

  @NonNull
  public final QSettingItemWithClick heartRateSwitch;

  /**
   * Private, so the only way in is bind(). Many parameters share the TextView type, so a reordered
   * argument would still compile. The argument order in bind()'s return must match this parameter
   * list.
   */
  private ActivityHeartBinding(@NonNull LinearLayout rootView, @NonNull Toolbar title, @NonNull QDateSwitchView dateSwitch, @NonNull TextView tvHeartValue, @NonNull TextView blinkText, @NonNull TextView tvHeartTime, @NonNull TextView btnMeasure, @NonNull CalendarArrowView calendarLeft, @NonNull ImageView btnCalendar, @NonNull CalendarArrowView calendarRight, @NonNull HeartCalendarLayout calendarLayout, @NonNull TextView heartListHeader, @NonNull TextView emptyTip, @NonNull RecyclerView heartList, @NonNull QSettingItemWithClick heartRateSwitch) {
    this.rootView = rootView;
    this.title = title;
    this.dateSwitch = dateSwitch;
    this.tvHeartValue = tvHeartValue;
    this.blinkText = blinkText;
    this.tvHeartTime = tvHeartTime;
    this.btnMeasure = btnMeasure;
    this.calendarLeft = calendarLeft;
    this.btnCalendar = btnCalendar;
    this.calendarRight = calendarRight;
    this.calendarLayout = calendarLayout;
    this.heartListHeader = heartListHeader;
    this.emptyTip = emptyTip;
    this.heartList = heartList;
    this.heartRateSwitch = heartRateSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root, not the parent. Attaching
    // happens by hand afterwards, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_heart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeartBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the code after the block can read which lookup
    // failed.
    int id;
    // Example: if the layout lacked calendar_layout, the first nine lookups succeed, id is left at
    // R.id.calendar_layout, the break skips the constructor, and the exception names
    // calendar_layout. The remaining four lookups never run.
    missingId: {
      id = R.id.title;
      Toolbar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.date_switch;
      QDateSwitchView dateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dateSwitch == null) {
        break missingId;
      }

      id = R.id.tv_heart_value;
      TextView tvHeartValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartValue == null) {
        break missingId;
      }

      id = R.id.blink_text;
      TextView blinkText = ViewBindings.findChildViewById(rootView, id);
      if (blinkText == null) {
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

      id = R.id.calendar_left;
      CalendarArrowView calendarLeft = ViewBindings.findChildViewById(rootView, id);
      if (calendarLeft == null) {
        break missingId;
      }

      id = R.id.btn_calendar;
      ImageView btnCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnCalendar == null) {
        break missingId;
      }

      id = R.id.calendar_right;
      CalendarArrowView calendarRight = ViewBindings.findChildViewById(rootView, id);
      if (calendarRight == null) {
        break missingId;
      }

      id = R.id.calendar_layout;
      HeartCalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.heart_list_header;
      TextView heartListHeader = ViewBindings.findChildViewById(rootView, id);
      if (heartListHeader == null) {
        break missingId;
      }

      id = R.id.empty_tip;
      TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      id = R.id.heart_list;
      RecyclerView heartList = ViewBindings.findChildViewById(rootView, id);
      if (heartList == null) {
        break missingId;
      }

      id = R.id.heart_rate_switch;
      QSettingItemWithClick heartRateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (heartRateSwitch == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityHeartBinding((LinearLayout) rootView, title, dateSwitch, tvHeartValue, blinkText, tvHeartTime, btnMeasure, calendarLeft, btnCalendar, calendarRight, calendarLayout, heartListHeader, emptyTip, heartList, heartRateSwitch);
    }
    // Converts the failing int id into its resource name, so the message identifies which view the
    // layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
