/*
 * Gives typed access to the views of the activity_muslim layout, including a ring progress view,
 * several text views, a switch button view and a FrameLayout container. inflate ends in bind,
 * which resolves ten ids below the root in a fixed order and throws a NullPointerException with
 * the resource name of the first that is missing. Several field names differ from the ids they are
 * bound from, so edits to the layout must be matched against the ids in bind.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QSwitchButtonView;
import com.branorel.smart.ui.base.view.RingCircleProgressView;

/**
 * View binding for activity_muslim: the views its screen uses, found by id once the layout is inflated.
 */
public final class ActivityMuslimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final ImageView right1;

  /**
   * Bound from R.id.tv_muslim_title, not from an id named after this field.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Bound from R.id.qc_muslim_ring.
   */
  @NonNull
  public final RingCircleProgressView qcMuslimChart;

  @NonNull
  public final TextView tvMuslimCount;

  /**
   * Bound from R.id.tv_muslim_goal.
   */
  @NonNull
  public final TextView tvGoal;

  @NonNull
  public final TextView tvUnitText1;

  @NonNull
  public final TextView tvMuslimClear;

  @NonNull
  public final QSwitchButtonView stepQsvView;

  /**
   * Its id, stepContainer, is written in camel case, unlike the snake_case ids of the other views.
   */
  @NonNull
  public final FrameLayout stepContainer;

  private ActivityMuslimBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull ImageView right1, @NonNull TextView tvTitle, @NonNull RingCircleProgressView qcMuslimChart, @NonNull TextView tvMuslimCount, @NonNull TextView tvGoal, @NonNull TextView tvUnitText1, @NonNull TextView tvMuslimClear, @NonNull QSwitchButtonView stepQsvView, @NonNull FrameLayout stepContainer) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.right1 = right1;
    this.tvTitle = tvTitle;
    this.qcMuslimChart = qcMuslimChart;
    this.tvMuslimCount = tvMuslimCount;
    this.tvGoal = tvGoal;
    this.tvUnitText1 = tvUnitText1;
    this.tvMuslimClear = tvMuslimClear;
    this.stepQsvView = stepQsvView;
    this.stepContainer = stepContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root unattached.
   */
  @NonNull
  public static ActivityMuslimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMuslimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the inflater can use parent for layout params; attaching happens by
    // hand, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_muslim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMuslimBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it holding the id that was not found.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The included title bar is wrapped in its own binding before the remaining ids are looked
      // up.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.right1;
      ImageView right1 = ViewBindings.findChildViewById(rootView, id);
      if (right1 == null) {
        break missingId;
      }

      id = R.id.tv_muslim_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.qc_muslim_ring;
      RingCircleProgressView qcMuslimChart = ViewBindings.findChildViewById(rootView, id);
      if (qcMuslimChart == null) {
        break missingId;
      }

      id = R.id.tv_muslim_count;
      TextView tvMuslimCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMuslimCount == null) {
        break missingId;
      }

      id = R.id.tv_muslim_goal;
      TextView tvGoal = ViewBindings.findChildViewById(rootView, id);
      if (tvGoal == null) {
        break missingId;
      }

      id = R.id.tv_unit_text1;
      TextView tvUnitText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitText1 == null) {
        break missingId;
      }

      id = R.id.tv_muslim_clear;
      TextView tvMuslimClear = ViewBindings.findChildViewById(rootView, id);
      if (tvMuslimClear == null) {
        break missingId;
      }

      id = R.id.step_qsv_view;
      QSwitchButtonView stepQsvView = ViewBindings.findChildViewById(rootView, id);
      if (stepQsvView == null) {
        break missingId;
      }

      id = R.id.stepContainer;
      FrameLayout stepContainer = ViewBindings.findChildViewById(rootView, id);
      if (stepContainer == null) {
        break missingId;
      }

      // Reached only once all ten views exist; the cast fails unless the layout root is a
      // LinearLayout.
      return new ActivityMuslimBinding((LinearLayout) rootView, binding_titleBar, right1, tvTitle, qcMuslimChart, tvMuslimCount, tvGoal, tvUnitText1, tvMuslimClear, stepQsvView, stepContainer);
    }
    // Turns the failing id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
