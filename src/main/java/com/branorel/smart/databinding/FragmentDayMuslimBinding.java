/*
 * Binds the LinearLayout root of fragment_day_muslim and seven required children to final fields:
 * a QDateSwitchView, a QMuslimBarChart and five texts. Callers inflate the layout, which passes
 * the tree to bind, or call bind on an existing tree. bind looks the children up in a fixed order.
 * It builds the binding only when all seven are found; otherwise it throws with the first missing
 * id's resource name.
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
import com.branorel.smart.ui.base.view.QDateSwitchView;
import com.branorel.smart.ui.base.view.QMuslimBarChart;

/**
 * View binding for fragment_day_muslim: the views its screen uses, found by id once the layout is inflated.
 */
public final class FragmentDayMuslimBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QDateSwitchView qcDateChange;

  /**
   * Found under the id qc_muslim_day_chart, not one spelled like this field, so renaming either
   * side needs the other kept in step.
   */
  @NonNull
  public final QMuslimBarChart qcMuslimChart;

  @NonNull
  public final TextView tvStepRange;

  @NonNull
  public final TextView tvDayStep;

  @NonNull
  public final TextView tvAvgValue;

  @NonNull
  public final TextView tvMinValue;

  @NonNull
  public final TextView tvMaxValue;

  /**
   * Private, so instances come only from bind, after each of the seven views has been found.
   */
  private FragmentDayMuslimBinding(@NonNull LinearLayout rootView, @NonNull QDateSwitchView qcDateChange, @NonNull QMuslimBarChart qcMuslimChart, @NonNull TextView tvStepRange, @NonNull TextView tvDayStep, @NonNull TextView tvAvgValue, @NonNull TextView tvMinValue, @NonNull TextView tvMaxValue) {
    this.rootView = rootView;
    this.qcDateChange = qcDateChange;
    this.qcMuslimChart = qcMuslimChart;
    this.tvStepRange = tvStepRange;
    this.tvDayStep = tvDayStep;
    this.tvAvgValue = tvAvgValue;
    this.tvMinValue = tvMinValue;
    this.tvMaxValue = tvMaxValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDayMuslimBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static FragmentDayMuslimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the layout's own root comes back for bind; the optional parent
    // only supplies layout params before the explicit addView.
    View root = inflater.inflate(R.layout.fragment_day_muslim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDayMuslimBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search, so a break leaves id naming the first missing view, and
    // the lines after the block report it.
    missingId: {
      id = R.id.qc_date_change;
      // The generic result is cast on assignment, so a view of a different class under this id
      // throws ClassCastException.
      QDateSwitchView qcDateChange = ViewBindings.findChildViewById(rootView, id);
      if (qcDateChange == null) {
        break missingId;
      }

      id = R.id.qc_muslim_day_chart;
      QMuslimBarChart qcMuslimChart = ViewBindings.findChildViewById(rootView, id);
      if (qcMuslimChart == null) {
        break missingId;
      }

      id = R.id.tv_step_range;
      TextView tvStepRange = ViewBindings.findChildViewById(rootView, id);
      if (tvStepRange == null) {
        break missingId;
      }

      id = R.id.tv_day_step;
      TextView tvDayStep = ViewBindings.findChildViewById(rootView, id);
      if (tvDayStep == null) {
        break missingId;
      }

      // Lookups stop at the first miss: if tv_avg_value is absent after four successes, id is
      // R.id.tv_avg_value, and tv_min_value and tv_max_value are never searched.
      id = R.id.tv_avg_value;
      TextView tvAvgValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgValue == null) {
        break missingId;
      }

      id = R.id.tv_min_value;
      TextView tvMinValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMinValue == null) {
        break missingId;
      }

      id = R.id.tv_max_value;
      TextView tvMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxValue == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root cast throws if the layout root is
      // not a LinearLayout.
      return new FragmentDayMuslimBinding((LinearLayout) rootView, qcDateChange, qcMuslimChart, tvStepRange, tvDayStep, tvAvgValue, tvMinValue, tvMaxValue);
    }
    // Only a missing view leads here; getResourceName converts its numeric id into a readable name
    // for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
