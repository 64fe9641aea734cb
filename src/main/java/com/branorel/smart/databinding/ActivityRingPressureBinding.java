/*
 * Maps the activity_ring_pressure layout to a title-bar binding, a QSwitchButtonView and a
 * FrameLayout, each non-null. bind resolves them in that order and either constructs the binding
 * or throws with the name of the first absent id. inflate only creates the tree and forwards its
 * root.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QSwitchButtonView;

/**
 * View binding for activity_ring_pressure: the views its screen uses, found by id once the layout is inflated.
 */
public final class ActivityRingPressureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final QSwitchButtonView stepQsvView;

  /**
   * Its layout id is pressureContainer in camel case, unlike the snake-case ids of the other
   * views.
   */
  @NonNull
  public final FrameLayout pressureContainer;

  private ActivityRingPressureBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull QSwitchButtonView stepQsvView, @NonNull FrameLayout pressureContainer) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.stepQsvView = stepQsvView;
    this.pressureContainer = pressureContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRingPressureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRingPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. Attaching is a separate addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ring_pressure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRingPressureBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the exception after this block can name it.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.step_qsv_view;
      // The generic lookup casts to QSwitchButtonView, so a view of another class under this id
      // throws ClassCastException.
      QSwitchButtonView stepQsvView = ViewBindings.findChildViewById(rootView, id);
      if (stepQsvView == null) {
        break missingId;
      }

      id = R.id.pressureContainer;
      FrameLayout pressureContainer = ViewBindings.findChildViewById(rootView, id);
      if (pressureContainer == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout.
      return new ActivityRingPressureBinding((LinearLayout) rootView, binding_titleBar, stepQsvView, pressureContainer);
    }
    // For example, if step_qsv_view is missing, pressureContainer is never looked up and the
    // message names step_qsv_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
