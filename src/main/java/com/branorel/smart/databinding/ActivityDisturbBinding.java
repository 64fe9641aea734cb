/*
 * Exposes the activity_disturb layout as typed fields: a title bar, a switch item, a LinearLayout
 * group and three setting items. inflate() builds the tree and passes its root to bind(), which
 * resolves six children in a fixed order. bind() returns the binding once all six resolve, and
 * otherwise throws naming the first missing id. The title bar is an included layout and is wrapped
 * in its own binding.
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
import com.branorel.smart.ui.base.view.QSettingItemWithClickSystem;

/** View binding for activity_disturb (the ring's do-not-disturb setting). */
public final class ActivityDisturbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final QSettingItemWithClickSystem qcDisturbSwitch;

  @NonNull
  public final LinearLayout disturbGroup;

  @NonNull
  public final QSettingItem qcDisturbStart;

  @NonNull
  public final QSettingItem qcDisturbEnd;

  @NonNull
  public final QSettingItem qcSettingDisturbManual;

  /**
   * Private; bind() is the only caller within this class, so every argument has already been
   * null-checked there.
   */
  private ActivityDisturbBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBarBinding titleBar, @NonNull QSettingItemWithClickSystem qcDisturbSwitch,
      @NonNull LinearLayout disturbGroup, @NonNull QSettingItem qcDisturbStart,
      @NonNull QSettingItem qcDisturbEnd, @NonNull QSettingItem qcSettingDisturbManual) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.qcDisturbSwitch = qcDisturbSwitch;
    this.disturbGroup = disturbGroup;
    this.qcDisturbStart = qcDisturbStart;
    this.qcDisturbEnd = qcDisturbEnd;
    this.qcSettingDisturbManual = qcSettingDisturbManual;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisturbBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view unattached; the caller must attach getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisturbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root rather than parent, so bind()
    // receives the right view; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_disturb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisturbBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to the id just searched, skipping the return and
    // reaching the throw.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) break missingId;
      // title_bar is an included layout, so the found view becomes a nested LayoutTitleBarBinding
      // before the switch is looked up.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);
      id = R.id.qc_disturb_switch;
      QSettingItemWithClickSystem qcDisturbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (qcDisturbSwitch == null) break missingId;
      id = R.id.disturb_group;
      LinearLayout disturbGroup = ViewBindings.findChildViewById(rootView, id);
      if (disturbGroup == null) break missingId;
      id = R.id.qc_disturb_start;
      QSettingItem qcDisturbStart = ViewBindings.findChildViewById(rootView, id);
      if (qcDisturbStart == null) break missingId;
      id = R.id.qc_disturb_end;
      QSettingItem qcDisturbEnd = ViewBindings.findChildViewById(rootView, id);
      if (qcDisturbEnd == null) break missingId;
      id = R.id.qc_setting_disturb_manual;
      QSettingItem qcSettingDisturbManual = ViewBindings.findChildViewById(rootView, id);
      if (qcSettingDisturbManual == null) break missingId;
      // Requires the inflated root to be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityDisturbBinding((LinearLayout) rootView, binding_titleBar, qcDisturbSwitch,
          disturbGroup, qcDisturbStart, qcDisturbEnd, qcSettingDisturbManual);
    }
    // Example: if qc_disturb_start and qc_disturb_end are both absent, only qc_disturb_start is
    // reported, because the lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
