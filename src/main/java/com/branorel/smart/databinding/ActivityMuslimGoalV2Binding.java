/*
 * Gives typed access to the views of the activity_muslim_goal_v2 layout: the title bar, three
 * separate Switch views, a LinearLayout and a TextView. inflate ends in bind, which resolves the
 * six ids in order and throws a NullPointerException naming the first absent one. Nothing in this
 * class ties the switches to each other, so any link between their states is left to the code
 * using the binding.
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
 * View binding for activity_muslim_goal_v2: the views its screen uses, found by id once the layout is inflated.
 */
public final class ActivityMuslimGoalV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final Switch goalSwitch33;

  @NonNull
  public final Switch goalSwitch100;

  /**
   * Bound from R.id.goal_switch_n.
   */
  @NonNull
  public final Switch goalSwitchN;

  /**
   * Bound from R.id.layout_goal_2.
   */
  @NonNull
  public final LinearLayout layoutGoal2;

  @NonNull
  public final TextView tvTarget;

  private ActivityMuslimGoalV2Binding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull Switch goalSwitch33, @NonNull Switch goalSwitch100, @NonNull Switch goalSwitchN, @NonNull LinearLayout layoutGoal2, @NonNull TextView tvTarget) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.goalSwitch33 = goalSwitch33;
    this.goalSwitch100 = goalSwitch100;
    this.goalSwitchN = goalSwitchN;
    this.layoutGoal2 = layoutGoal2;
    this.tvTarget = tvTarget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach the root.
   */
  @NonNull
  public static ActivityMuslimGoalV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMuslimGoalV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the inflater uses parent only for layout params; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_muslim_goal_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMuslimGoalV2Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the six lookups, so a break leaves it holding the missing view's
    // id; with goal_switch_100 absent, for example, goal_switch_n and later ids are never looked
    // up.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.goal_switch_33;
      Switch goalSwitch33 = ViewBindings.findChildViewById(rootView, id);
      if (goalSwitch33 == null) {
        break missingId;
      }

      id = R.id.goal_switch_100;
      Switch goalSwitch100 = ViewBindings.findChildViewById(rootView, id);
      if (goalSwitch100 == null) {
        break missingId;
      }

      id = R.id.goal_switch_n;
      Switch goalSwitchN = ViewBindings.findChildViewById(rootView, id);
      if (goalSwitchN == null) {
        break missingId;
      }

      id = R.id.layout_goal_2;
      LinearLayout layoutGoal2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoal2 == null) {
        break missingId;
      }

      id = R.id.tv_target;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the cast needs a LinearLayout root.
      return new ActivityMuslimGoalV2Binding((LinearLayout) rootView, binding_titleBar, goalSwitch33, goalSwitch100, goalSwitchN, layoutGoal2, tvTarget);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
