/*
 * Wraps the activity_today_step tree: a title bar, a total-steps text, a no-data text and a
 * RecyclerView. inflate produces the tree and passes its root to bind. bind searches the four ids
 * in order and throws as soon as one is absent. Because the constructor is private and only bind
 * calls it, every field of a built instance is non-null.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_today_step: inflate() looks up every view and fails on the first one missing.
 */
public final class ActivityTodayStepBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; typed LinearLayout by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvTotalSteps;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final RecyclerView rcvTodayStep;

  private ActivityTodayStepBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvTotalSteps, @NonNull TextView tvNoData, @NonNull RecyclerView rcvTodayStep) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvTotalSteps = tvTotalSteps;
    this.tvNoData = tvNoData;
    this.rcvTodayStep = rcvTodayStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTodayStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root keeps no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodayStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the inflated root and not the parent; the manual addView
    // below does any attaching.
    View root = inflater.inflate(R.layout.activity_today_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTodayStepBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so a break leaves id on the missing view; title_bar is
    // checked first, so a missing title bar hides any later misses.
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // The nested binding wraps only the subtree found under title_bar.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.tv_total_steps;
      TextView tvTotalSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSteps == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.rcv_today_step;
      RecyclerView rcvTodayStep = ViewBindings.findChildViewById(rootView, id);
      if (rcvTodayStep == null) {
        break missingId;
      }

      // Reached only with all four views found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityTodayStepBinding((LinearLayout) rootView, titleBar, tvTotalSteps, tvNoData, rcvTodayStep);
    }
    // Turns the int id into its full package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
