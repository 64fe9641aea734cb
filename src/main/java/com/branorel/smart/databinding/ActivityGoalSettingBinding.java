/*
 * Binds the activity_goal_setting layout to seven typed children: a title bar with its own
 * binding, five QSettingItem rows and a Button. The constructor is private, so bind is the only
 * way to build an instance, and inflate calls it after inflating the layout. bind looks up each id
 * in field order and throws a NullPointerException naming the first absent id, so it never returns
 * a partial binding.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QSettingItem;

/** Typed handles to the views of layout/activity_goal_setting.xml. */
public final class ActivityGoalSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  /**
   * The five QSettingItem fields share one type, so the casts cannot tell them apart. If two of
   * these ids were swapped in the layout, bind would still succeed with the rows exchanged.
   */
  @NonNull
  public final QSettingItem itemStepGoal;

  @NonNull
  public final QSettingItem itemCalorieGoal;

  @NonNull
  public final QSettingItem itemDistanceGoal;

  @NonNull
  public final QSettingItem itemSportTimeGoal;

  @NonNull
  public final QSettingItem itemSleepGoal;

  @NonNull
  public final Button btnSave;

  /**
   * Only bind calls this, with each view already found by id.
   */
  private ActivityGoalSettingBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull QSettingItem itemStepGoal, @NonNull QSettingItem itemCalorieGoal, @NonNull QSettingItem itemDistanceGoal, @NonNull QSettingItem itemSportTimeGoal, @NonNull QSettingItem itemSleepGoal, @NonNull Button btnSave) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.itemStepGoal = itemStepGoal;
    this.itemCalorieGoal = itemCalorieGoal;
    this.itemDistanceGoal = itemDistanceGoal;
    this.itemSportTimeGoal = itemSportTimeGoal;
    this.itemSleepGoal = itemSleepGoal;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoalSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself. Attaching is done below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_goal_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoalSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. If item_sleep_goal is missing, the title bar and four goal
    // rows are found first, and id is R.id.item_sleep_goal when the error is built.
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // The found title view is wrapped in its own binding before the goal rows are checked.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.item_step_goal;
      QSettingItem itemStepGoal = ViewBindings.findChildViewById(rootView, id);
      if (itemStepGoal == null) {
        break missingId;
      }

      id = R.id.item_calorie_goal;
      QSettingItem itemCalorieGoal = ViewBindings.findChildViewById(rootView, id);
      if (itemCalorieGoal == null) {
        break missingId;
      }

      id = R.id.item_distance_goal;
      QSettingItem itemDistanceGoal = ViewBindings.findChildViewById(rootView, id);
      if (itemDistanceGoal == null) {
        break missingId;
      }

      id = R.id.item_sport_time_goal;
      QSettingItem itemSportTimeGoal = ViewBindings.findChildViewById(rootView, id);
      if (itemSportTimeGoal == null) {
        break missingId;
      }

      id = R.id.item_sleep_goal;
      QSettingItem itemSleepGoal = ViewBindings.findChildViewById(rootView, id);
      if (itemSleepGoal == null) {
        break missingId;
      }

      // This is the last lookup, so a missing btn_save is reported only when everything before it
      // exists.
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a prior check; another root type throws
      // ClassCastException.
      return new ActivityGoalSettingBinding((LinearLayout) rootView, titleBar, itemStepGoal, itemCalorieGoal, itemDistanceGoal, itemSportTimeGoal, itemSleepGoal, btnSave);
    }
    // Reached only by a break; getResourceName gives the readable id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
