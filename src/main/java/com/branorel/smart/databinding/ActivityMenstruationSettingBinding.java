/*
 * Gives typed, non-null access to the views of the activity_menstruation_setting layout. Both
 * inflate methods end in bind, and bind can also be called on a root that was inflated elsewhere.
 * bind looks up the eleven required ids in a fixed order and builds an instance only when every
 * one is found, so a half-filled binding cannot exist.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QSettingItem;
import com.branorel.smart.ui.base.view.QSettingItemWithClick;

/**
 * View binding for activity_menstruation_setting; every field is non-null once built, and a missing view fails fast
 * with its id.
 */
public final class ActivityMenstruationSettingBinding implements ViewBinding {
  /**
   * The exact view handed to bind, held as a LinearLayout because bind casts it; getRoot returns
   * this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding built from the included title bar, not a plain View, so the bar's own
   * children are reached through it.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final QSettingItemWithClick qcMsSwitch;

  @NonNull
  public final LinearLayout menstruationGroup;

  @NonNull
  public final QSettingItem qcMsDuring;

  @NonNull
  public final QSettingItem qcMsCycle;

  @NonNull
  public final QSettingItem qcMsLast;

  @NonNull
  public final QSettingItemWithClick qcMsAlarmSwitch;

  @NonNull
  public final LinearLayout msAlarmGroup;

  @NonNull
  public final QSettingItem qcMsAlarm1;

  @NonNull
  public final QSettingItem qcMsAlarm2;

  @NonNull
  public final QSettingItem qcMsAlarm3;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ActivityMenstruationSettingBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull QSettingItemWithClick qcMsSwitch, @NonNull LinearLayout menstruationGroup, @NonNull QSettingItem qcMsDuring, @NonNull QSettingItem qcMsCycle, @NonNull QSettingItem qcMsLast, @NonNull QSettingItemWithClick qcMsAlarmSwitch, @NonNull LinearLayout msAlarmGroup, @NonNull QSettingItem qcMsAlarm1, @NonNull QSettingItem qcMsAlarm2, @NonNull QSettingItem qcMsAlarm3) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.qcMsSwitch = qcMsSwitch;
    this.menstruationGroup = menstruationGroup;
    this.qcMsDuring = qcMsDuring;
    this.qcMsCycle = qcMsCycle;
    this.qcMsLast = qcMsLast;
    this.qcMsAlarmSwitch = qcMsAlarmSwitch;
    this.msAlarmGroup = msAlarmGroup;
    this.qcMsAlarm1 = qcMsAlarm1;
    this.qcMsAlarm2 = qcMsAlarm2;
    this.qcMsAlarm3 = qcMsAlarm3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityMenstruationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenstruationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still take layout params
    // from it, and attaching is done by hand below; attachToParent true needs a non-null parent,
    // or addView throws.
    View root = inflater.inflate(R.layout.activity_menstruation_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenstruationSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that was not
    // found; when several views are absent, only the first in this order is reported.
    missingId: {
      id = R.id.title_bar;
      // findChildViewById searches the root's descendants, not the root itself, and finds nothing
      // if the root is not a ViewGroup.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.qc_ms_switch;
      QSettingItemWithClick qcMsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (qcMsSwitch == null) {
        break missingId;
      }

      id = R.id.menstruation_group;
      LinearLayout menstruationGroup = ViewBindings.findChildViewById(rootView, id);
      if (menstruationGroup == null) {
        break missingId;
      }

      id = R.id.qc_ms_during;
      QSettingItem qcMsDuring = ViewBindings.findChildViewById(rootView, id);
      if (qcMsDuring == null) {
        break missingId;
      }

      id = R.id.qc_ms_cycle;
      QSettingItem qcMsCycle = ViewBindings.findChildViewById(rootView, id);
      if (qcMsCycle == null) {
        break missingId;
      }

      id = R.id.qc_ms_last;
      QSettingItem qcMsLast = ViewBindings.findChildViewById(rootView, id);
      if (qcMsLast == null) {
        break missingId;
      }

      id = R.id.qc_ms_alarm_switch;
      QSettingItemWithClick qcMsAlarmSwitch = ViewBindings.findChildViewById(rootView, id);
      if (qcMsAlarmSwitch == null) {
        break missingId;
      }

      id = R.id.ms_alarm_group;
      LinearLayout msAlarmGroup = ViewBindings.findChildViewById(rootView, id);
      if (msAlarmGroup == null) {
        break missingId;
      }

      id = R.id.qc_ms_alarm1;
      QSettingItem qcMsAlarm1 = ViewBindings.findChildViewById(rootView, id);
      if (qcMsAlarm1 == null) {
        break missingId;
      }

      id = R.id.qc_ms_alarm2;
      QSettingItem qcMsAlarm2 = ViewBindings.findChildViewById(rootView, id);
      if (qcMsAlarm2 == null) {
        break missingId;
      }

      id = R.id.qc_ms_alarm3;
      QSettingItem qcMsAlarm3 = ViewBindings.findChildViewById(rootView, id);
      if (qcMsAlarm3 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws ClassCastException unless the
      // layout root is a LinearLayout.
      return new ActivityMenstruationSettingBinding((LinearLayout) rootView, binding_titleBar, qcMsSwitch, menstruationGroup, qcMsDuring, qcMsCycle, qcMsLast, qcMsAlarmSwitch, msAlarmGroup, qcMsAlarm1, qcMsAlarm2, qcMsAlarm3);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full name, for
    // example one ending in id/qc_ms_cycle when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
