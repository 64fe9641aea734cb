/*
 * Inflates the activity_muslim_timer_setting layout, or wraps one already inflated, and exposes
 * its root plus eight child views as final fields. Both inflate overloads end in bind. bind looks
 * up each id in a fixed order inside a labeled block and constructs the binding only when every
 * lookup found a view. Because the constructor is private, bind is the only path to an instance,
 * so callers never see a binding with a null field. The title-bar entry is a nested binding built
 * from the view that was found.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_muslim_timer_setting; every field is non-null once built, and a missing view fails fast
 * with its id.
 */
public final class ActivityMuslimTimerSettingBinding implements ViewBinding {
  /**
   * Private and reached through getRoot. bind casts the passed view to LinearLayout before
   * construction, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding that LayoutTitleBarBinding.bind produced from the view under
   * R.id.title_bar, not that raw view.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final Switch switchOpen;

  @NonNull
  public final TextView tvOffsetHint;

  @NonNull
  public final LinearLayout clsOffset;

  @NonNull
  public final TextView tvOffsetTime;

  @NonNull
  public final LinearLayout clsAdvance;

  @NonNull
  public final TextView tvAdvanceTime;

  private ActivityMuslimTimerSettingBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvName, @NonNull Switch switchOpen, @NonNull TextView tvOffsetHint, @NonNull LinearLayout clsOffset, @NonNull TextView tvOffsetTime, @NonNull LinearLayout clsAdvance, @NonNull TextView tvAdvanceTime) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvName = tvName;
    this.switchOpen = switchOpen;
    this.tvOffsetHint = tvOffsetHint;
    this.clsOffset = clsOffset;
    this.tvOffsetTime = tvOffsetTime;
    this.clsAdvance = clsAdvance;
    this.tvAdvanceTime = tvAdvanceTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMuslimTimerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params that a parent would generate, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMuslimTimerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater can derive layout params from
    // it and still return the inflated layout root rather than the parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.activity_muslim_timer_setting, parent, false);
    // With attachToParent true, a null parent throws NullPointerException here, so that
    // combination needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMuslimTimerSettingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found.
    int id;
    // Any break leaves this block and falls through to the throw; only a run where all eight
    // lookups are non-null reaches the return.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.switch_open;
      Switch switchOpen = ViewBindings.findChildViewById(rootView, id);
      if (switchOpen == null) {
        break missingId;
      }

      id = R.id.tv_offset_hint;
      TextView tvOffsetHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOffsetHint == null) {
        break missingId;
      }

      id = R.id.cls_offset;
      LinearLayout clsOffset = ViewBindings.findChildViewById(rootView, id);
      if (clsOffset == null) {
        break missingId;
      }

      id = R.id.tv_offset_time;
      TextView tvOffsetTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOffsetTime == null) {
        break missingId;
      }

      id = R.id.cls_advance;
      LinearLayout clsAdvance = ViewBindings.findChildViewById(rootView, id);
      if (clsAdvance == null) {
        break missingId;
      }

      id = R.id.tv_advance_time;
      TextView tvAdvanceTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvanceTime == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, so adding a view means changing
      // the lookups, the fields, the constructor and this call together.
      return new ActivityMuslimTimerSettingBinding((LinearLayout) rootView, binding_titleBar, tvName, switchOpen, tvOffsetHint, clsOffset, tvOffsetTime, clsAdvance, tvAdvanceTime);
    }
    // Turns the numeric id into its package:type/entry name; for example, a missing tv_name gives
    // a message ending in id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
