/*
 * Binds the activity_screen_light layout: a title bar, two LinearLayouts each followed in lookup
 * order by an ImageView, and two QSettingItem views. bind resolves the seven child views in field
 * order from the inflated root and throws, naming the first absent id. Only a complete set reaches
 * the private constructor. inflate creates the tree and always binds from the layout root,
 * attaching it to a parent only on request.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QSettingItem;

/** View binding for activity_screen_light (the hours the ring's screen is lit). */
public final class ActivityScreenLightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the title bar, created from its view during bind.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout clickAllDay;

  @NonNull
  public final ImageView allDayCheck;

  @NonNull
  public final LinearLayout clickCustomTime;

  @NonNull
  public final ImageView customCheck;

  @NonNull
  public final QSettingItem qcLightStart;

  @NonNull
  public final QSettingItem qcLightEnd;

  /**
   * The parameter order must match the call in bind. The LinearLayout and ImageView pairs have the
   * same types, so swapped arguments would still compile.
   */
  private ActivityScreenLightBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBarBinding titleBar, @NonNull LinearLayout clickAllDay,
      @NonNull ImageView allDayCheck, @NonNull LinearLayout clickCustomTime,
      @NonNull ImageView customCheck, @NonNull QSettingItem qcLightStart,
      @NonNull QSettingItem qcLightEnd) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.clickAllDay = clickAllDay;
    this.allDayCheck = allDayCheck;
    this.clickCustomTime = clickCustomTime;
    this.customCheck = customCheck;
    this.qcLightStart = qcLightStart;
    this.qcLightEnd = qcLightEnd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenLightBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root. With true it would return parent, and bind would
    // search from the wrong view.
    View root = inflater.inflate(R.layout.activity_screen_light, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenLightBinding bind(@NonNull View rootView) {
    int id;
    // A break from any step lands after this block with id naming that step's view.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) break missingId;
      // Reached only once the title-bar view exists, so bind here always gets a non-null view.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);
      id = R.id.click_all_day;
      LinearLayout clickAllDay = ViewBindings.findChildViewById(rootView, id);
      if (clickAllDay == null) break missingId;
      id = R.id.all_day_check;
      ImageView allDayCheck = ViewBindings.findChildViewById(rootView, id);
      if (allDayCheck == null) break missingId;
      id = R.id.click_custom_time;
      // Same type as clickAllDay, so only the id tells the two apart.
      LinearLayout clickCustomTime = ViewBindings.findChildViewById(rootView, id);
      if (clickCustomTime == null) break missingId;
      id = R.id.custom_check;
      ImageView customCheck = ViewBindings.findChildViewById(rootView, id);
      if (customCheck == null) break missingId;
      id = R.id.qc_light_start;
      QSettingItem qcLightStart = ViewBindings.findChildViewById(rootView, id);
      if (qcLightStart == null) break missingId;
      id = R.id.qc_light_end;
      QSettingItem qcLightEnd = ViewBindings.findChildViewById(rootView, id);
      if (qcLightEnd == null) break missingId;
      // Throws ClassCastException unless the layout root is a LinearLayout.
      return new ActivityScreenLightBinding((LinearLayout) rootView, binding_titleBar, clickAllDay,
          allDayCheck, clickCustomTime, customCheck, qcLightStart, qcLightEnd);
    }
    // Example: if qc_light_end is absent, the six earlier lookups succeed, id is
    // R.id.qc_light_end, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
