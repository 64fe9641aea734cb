/*
 * Gives typed references to the fragment_day_step layout: a LinearLayout root with two TextViews
 * and a QStepBarChart. inflate creates the layout and passes the root to bind. bind looks up
 * tv_step_value, tv_step_time and qc_step_chart in that order and builds the binding only if all
 * three are present.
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
import com.branorel.smart.ui.base.view.QStepBarChart;

/**
 * View binding for fragment_day_step: the views its screen uses; inflate() fails fast on a missing view.
 */
public final class FragmentDayStepBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot, so callers can read the root either way.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvStepValue;

  @NonNull
  public final TextView tvStepTime;

  @NonNull
  public final QStepBarChart qcStepChart;

  /**
   * Public and unchecked: it stores what it is given, so code calling it directly bypasses bind's
   * lookups and must pass non-null views itself.
   */
  public FragmentDayStepBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStepValue, @NonNull TextView tvStepTime, @NonNull QStepBarChart qcStepChart) {
    this.rootView = rootView;
    this.tvStepValue = tvStepValue;
    this.tvStepTime = tvStepTime;
    this.qcStepChart = qcStepChart;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDayStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDayStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned, then attached by hand; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_day_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDayStepBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.tv_step_value;
      TextView tvStepValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStepValue == null) {
        break missingId;
      }
      id = R.id.tv_step_time;
      TextView tvStepTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTime == null) {
        break missingId;
      }
      id = R.id.qc_step_chart;
      QStepBarChart qcStepChart = ViewBindings.findChildViewById(rootView, id);
      if (qcStepChart == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentDayStepBinding((LinearLayout) rootView, tvStepValue, tvStepTime, qcStepChart);
    }
    // id still holds the id that was being looked up when the break happened, so the message names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
