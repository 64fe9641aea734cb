/*
 * Binds the fragment_month_muslim layout to typed fields: a month switcher, a month bar chart and
 * five text views under a LinearLayout root. Both inflate overloads end in bind, which looks up
 * the seven children in order and throws, naming the id, at the first one it cannot find.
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
import com.branorel.smart.ui.base.view.QDateMonthSwitchView;
import com.branorel.smart.ui.base.view.QMuslimMonthHistoryBarChart;

/**
 * View binding for fragment_month_muslim; every field is non-null once built, and a missing view fails fast
 * with its id.
 */
public final class FragmentMonthMuslimBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QDateMonthSwitchView qcDateChange;

  /**
   * Filled from the view with id qc_muslim_month_chart; the field name and the id differ, so
   * searching the layout for the field name finds nothing.
   */
  @NonNull
  public final QMuslimMonthHistoryBarChart qcMuslimChart;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvAvgValue;

  @NonNull
  public final TextView tvMinValue;

  @NonNull
  public final TextView tvMaxValue;

  private FragmentMonthMuslimBinding(@NonNull LinearLayout rootView, @NonNull QDateMonthSwitchView qcDateChange, @NonNull QMuslimMonthHistoryBarChart qcMuslimChart, @NonNull TextView tvDate, @NonNull TextView tvValue, @NonNull TextView tvAvgValue, @NonNull TextView tvMinValue, @NonNull TextView tvMaxValue) {
    this.rootView = rootView;
    this.qcDateChange = qcDateChange;
    this.qcMuslimChart = qcMuslimChart;
    this.tvDate = tvDate;
    this.tvValue = tvValue;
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
  public static FragmentMonthMuslimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters to the inflater. Attaching happens once through addView
   * when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FragmentMonthMuslimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_month_muslim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonthMuslimBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id holding the missing view's id for the error
    // path.
    missingId: {
      id = R.id.qc_date_change;
      QDateMonthSwitchView qcDateChange = ViewBindings.findChildViewById(rootView, id);
      if (qcDateChange == null) {
        break missingId;
      }

      id = R.id.qc_muslim_month_chart;
      QMuslimMonthHistoryBarChart qcMuslimChart = ViewBindings.findChildViewById(rootView, id);
      if (qcMuslimChart == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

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

      // Built only after all seven lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentMonthMuslimBinding((LinearLayout) rootView, qcDateChange, qcMuslimChart, tvDate, tvValue, tvAvgValue, tvMinValue, tvMaxValue);
    }
    // For example, with tv_min_value absent, the lookups of qc_date_change through tv_avg_value
    // succeed, the message names tv_min_value, and tv_max_value is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
