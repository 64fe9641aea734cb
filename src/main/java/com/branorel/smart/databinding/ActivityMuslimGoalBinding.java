/*
 * Gives typed access to the views of the activity_muslim_goal layout: the title bar, a platform
 * Switch, a LinearLayout and two TextViews. inflate ends in bind, which needs all five ids present
 * and otherwise throws a NullPointerException with the first missing one's resource name.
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
 * View binding for activity_muslim_goal: the views its screen uses, found by id once the layout is inflated.
 */
public final class ActivityMuslimGoalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  /**
   * A plain android.widget.Switch; nothing in this class reads or sets its checked state.
   */
  @NonNull
  public final Switch goalSwitch;

  @NonNull
  public final LinearLayout goalLayout;

  @NonNull
  public final TextView tvGoalSetting;

  @NonNull
  public final TextView tvGoalSetting1;

  private ActivityMuslimGoalBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull Switch goalSwitch, @NonNull LinearLayout goalLayout, @NonNull TextView tvGoalSetting, @NonNull TextView tvGoalSetting1) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.goalSwitch = goalSwitch;
    this.goalLayout = goalLayout;
    this.tvGoalSetting = tvGoalSetting;
    this.tvGoalSetting1 = tvGoalSetting1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument inflate with a null parent and no attach.
   */
  @NonNull
  public static ActivityMuslimGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMuslimGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater only borrows layout params from parent; the manual addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_muslim_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMuslimGoalBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a failed one leaves id naming the view to report.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The include is wrapped in its own binding instead of being stored as a View.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.goal_switch;
      Switch goalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (goalSwitch == null) {
        break missingId;
      }

      id = R.id.goal_layout;
      LinearLayout goalLayout = ViewBindings.findChildViewById(rootView, id);
      if (goalLayout == null) {
        break missingId;
      }

      id = R.id.tv_goal_setting;
      TextView tvGoalSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalSetting == null) {
        break missingId;
      }

      id = R.id.tv_goal_setting1;
      TextView tvGoalSetting1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalSetting1 == null) {
        break missingId;
      }

      // Reached with every view found; the cast requires a LinearLayout root.
      return new ActivityMuslimGoalBinding((LinearLayout) rootView, binding_titleBar, goalSwitch, goalLayout, tvGoalSetting, tvGoalSetting1);
    }
    // Builds the error text from the resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
