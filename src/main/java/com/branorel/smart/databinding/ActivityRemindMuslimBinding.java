/*
 * Binds the activity_remind_muslim layout to ten public typed fields, including a nested title-bar
 * binding and several project views from the ui.base.view package. inflate loads that layout, and
 * bind looks up each required id in field order, throwing on the first one that is absent. Only a
 * fully resolved set of views reaches the private constructor, so callers can use any field
 * without null checks.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.ConstraintRadioGroup;
import com.branorel.smart.ui.base.view.QSettingItem;
import com.branorel.smart.ui.base.view.QSettingItemWithClickSystem;

/** View binding for activity_long_sit. */
public final class ActivityRemindMuslimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding of its own rather than a View, so the title bar's inner views are reached through
   * it.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final QSettingItemWithClickSystem qcLongSwitch;

  @NonNull
  public final LinearLayout longSitGroup;

  @NonNull
  public final QSettingItem qcLongSitStart;

  @NonNull
  public final QSettingItem qcLongSitEnd;

  @NonNull
  public final ConstraintRadioGroup longSitRadioGroup;

  @NonNull
  public final RadioButton rbText1;

  @NonNull
  public final RadioButton rbText2;

  @NonNull
  public final RadioButton rbText3;

  @NonNull
  public final RecyclerView weekDayRecycler;

  private ActivityRemindMuslimBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull QSettingItemWithClickSystem qcLongSwitch, @NonNull LinearLayout longSitGroup, @NonNull QSettingItem qcLongSitStart, @NonNull QSettingItem qcLongSitEnd, @NonNull ConstraintRadioGroup longSitRadioGroup, @NonNull RadioButton rbText1, @NonNull RadioButton rbText2, @NonNull RadioButton rbText3, @NonNull RecyclerView weekDayRecycler) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.qcLongSwitch = qcLongSwitch;
    this.longSitGroup = longSitGroup;
    this.qcLongSitStart = qcLongSitStart;
    this.qcLongSitEnd = qcLongSitEnd;
    this.longSitRadioGroup = longSitRadioGroup;
    this.rbText1 = rbText1;
    this.rbText2 = rbText2;
    this.rbText3 = rbText3;
    this.weekDayRecycler = weekDayRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemindMuslimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemindMuslimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource inflated is activity_remind_muslim. Passing false keeps root as the returned
    // view, so bind gets the layout root, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_remind_muslim, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemindMuslimBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every failed lookup into one exit that reports id.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) break missingId;
      // Built only after the title-bar view is known to exist.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.qc_long_switch;
      QSettingItemWithClickSystem qcLongSwitch = ViewBindings.findChildViewById(rootView, id);
      if (qcLongSwitch == null) break missingId;

      id = R.id.long_sit_group;
      LinearLayout longSitGroup = ViewBindings.findChildViewById(rootView, id);
      if (longSitGroup == null) break missingId;

      id = R.id.qc_long_sit_start;
      QSettingItem qcLongSitStart = ViewBindings.findChildViewById(rootView, id);
      if (qcLongSitStart == null) break missingId;

      id = R.id.qc_long_sit_end;
      QSettingItem qcLongSitEnd = ViewBindings.findChildViewById(rootView, id);
      if (qcLongSitEnd == null) break missingId;

      id = R.id.long_sit_radio_group;
      ConstraintRadioGroup longSitRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (longSitRadioGroup == null) break missingId;

      id = R.id.rb_text1;
      // Looked up from rootView like every other view, not from longSitRadioGroup, so the three
      // buttons are found anywhere under the root.
      RadioButton rbText1 = ViewBindings.findChildViewById(rootView, id);
      if (rbText1 == null) break missingId;

      id = R.id.rb_text2;
      RadioButton rbText2 = ViewBindings.findChildViewById(rootView, id);
      if (rbText2 == null) break missingId;

      id = R.id.rb_text3;
      RadioButton rbText3 = ViewBindings.findChildViewById(rootView, id);
      if (rbText3 == null) break missingId;

      id = R.id.week_day_recycler;
      RecyclerView weekDayRecycler = ViewBindings.findChildViewById(rootView, id);
      if (weekDayRecycler == null) break missingId;

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityRemindMuslimBinding((LinearLayout) rootView, binding_titleBar, qcLongSwitch, longSitGroup, qcLongSitStart, qcLongSitEnd, longSitRadioGroup, rbText1, rbText2, rbText3, weekDayRecycler);
    }
    // Reached only through a break. For example, if rb_text2 is absent, id is R.id.rb_text2 and
    // the lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
