/*
 * Binds the activity_screen_setting layout to a title-bar binding and four
 * QSettingItemWithClickSystem views. inflate builds the layout and always hands its root to bind.
 * bind looks up the five children in field order and throws on the first absent id, so every field
 * of a built instance is set.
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
import com.branorel.smart.ui.base.view.QSettingItemWithClickSystem;

/** View binding for activity_screen_setting (the ring screen's settings). */
public final class ActivityScreenSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  /**
   * The four setting fields share one type, so bind tells them apart only by their ids.
   */
  @NonNull
  public final QSettingItemWithClickSystem qcScreenSetting;

  @NonNull
  public final QSettingItemWithClickSystem qcSettingWear;

  @NonNull
  public final QSettingItemWithClickSystem qcSettingScreenTime;

  @NonNull
  public final QSettingItemWithClickSystem qcSettingLight;

  /**
   * Private and reached only from bind, after every lookup has succeeded.
   */
  private ActivityScreenSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBarBinding titleBar,
      @NonNull QSettingItemWithClickSystem qcScreenSetting,
      @NonNull QSettingItemWithClickSystem qcSettingWear,
      @NonNull QSettingItemWithClickSystem qcSettingScreenTime,
      @NonNull QSettingItemWithClickSystem qcSettingLight) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.qcScreenSetting = qcScreenSetting;
    this.qcSettingWear = qcSettingWear;
    this.qcSettingScreenTime = qcSettingScreenTime;
    this.qcSettingLight = qcSettingLight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and false: the root is neither attached nor given parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself; the addView below attaches it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_screen_setting, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException from addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenSettingBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so breaking out leaves it on the missing view.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) break missingId;
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);
      id = R.id.qc_screen_setting;
      // The generic lookup casts to QSettingItemWithClickSystem. A view of another class under
      // this id throws ClassCastException instead of reaching the null check.
      QSettingItemWithClickSystem qcScreenSetting = ViewBindings.findChildViewById(rootView, id);
      if (qcScreenSetting == null) break missingId;
      id = R.id.qc_setting_wear;
      QSettingItemWithClickSystem qcSettingWear = ViewBindings.findChildViewById(rootView, id);
      if (qcSettingWear == null) break missingId;
      id = R.id.qc_setting_screen_time;
      QSettingItemWithClickSystem qcSettingScreenTime = ViewBindings.findChildViewById(rootView, id);
      if (qcSettingScreenTime == null) break missingId;
      id = R.id.qc_setting_light;
      QSettingItemWithClickSystem qcSettingLight = ViewBindings.findChildViewById(rootView, id);
      if (qcSettingLight == null) break missingId;
      // The layout root must be a LinearLayout or this cast throws.
      return new ActivityScreenSettingBinding((LinearLayout) rootView, binding_titleBar,
          qcScreenSetting, qcSettingWear, qcSettingScreenTime, qcSettingLight);
    }
    // Example: if qc_setting_wear is missing, id is R.id.qc_setting_wear, the two later lookups
    // never run, and its resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
