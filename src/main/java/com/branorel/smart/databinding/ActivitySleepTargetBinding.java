/*
 * Binds activity_sleep_target: a LinearLayout root with a title bar include, the CircularSeekBar
 * circle_sleep_target and three TextViews, tv_target_start, tv_target_end and tv_target_duration.
 * The binding only holds references and sets no listeners or text. bind() finds the five views in
 * that order under the root and builds the binding only if all exist; otherwise it throws a
 * NullPointerException naming the first id not found. Both inflate overloads funnel into bind().
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.CircularSeekBar;

/**
 * View binding for activity_sleep_target: inflate() looks up every view and fails on the first one missing.
 */
public final class ActivitySleepTargetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final CircularSeekBar circleSleepTarget;

  @NonNull
  public final TextView tvTargetStart;

  @NonNull
  public final TextView tvTargetEnd;

  @NonNull
  public final TextView tvTargetDuration;

  private ActivitySleepTargetBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull CircularSeekBar circleSleepTarget, @NonNull TextView tvTargetStart, @NonNull TextView tvTargetEnd, @NonNull TextView tvTargetDuration) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.circleSleepTarget = circleSleepTarget;
    this.tvTargetStart = tvTargetStart;
    this.tvTargetEnd = tvTargetEnd;
    this.tvTargetDuration = tvTargetDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySleepTargetBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent: the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySleepTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If true were passed, the inflater would return the parent instead of the layout root, which
    // bind() could not use; the attach is done by hand below instead.
    View root = inflater.inflate(R.layout.activity_sleep_target, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySleepTargetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.circle_sleep_target;
      // The lookup result is assigned as CircularSeekBar, so a view with this id of another class
      // throws ClassCastException, not the missing-view error.
      CircularSeekBar circleSleepTarget = ViewBindings.findChildViewById(rootView, id);
      if (circleSleepTarget == null) {
        break missingId;
      }

      id = R.id.tv_target_start;
      TextView tvTargetStart = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetStart == null) {
        break missingId;
      }

      id = R.id.tv_target_end;
      TextView tvTargetEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetEnd == null) {
        break missingId;
      }

      id = R.id.tv_target_duration;
      TextView tvTargetDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetDuration == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new ActivitySleepTargetBinding((LinearLayout) rootView, titleBar, circleSleepTarget, tvTargetStart, tvTargetEnd, tvTargetDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
