/*
 * Gives the fragment_week_step layout's eight child views typed, non-null fields, from the prev
 * and next image views and the range text to the chart and the total and average texts. Both
 * inflate overloads end in bind, which looks the views up one by one in field order and constructs
 * the binding only after the last one, tv_average, is found. Because the constructor is private,
 * no partial binding can exist. getRoot returns the same LinearLayout that bind was given.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QStepWeekHistoryBarChart;

/**
 * View binding for fragment_week_step: inflate() looks up every view and fails on the first one missing.
 */
public final class FragmentWeekStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPrev;

  @NonNull
  public final TextView tvRange;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final TextView stepsText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final QStepWeekHistoryBarChart chart;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvAverage;

  private FragmentWeekStepBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPrev, @NonNull TextView tvRange, @NonNull ImageView ivNext, @NonNull TextView stepsText, @NonNull TextView dateText, @NonNull QStepWeekHistoryBarChart chart, @NonNull TextView tvTotal, @NonNull TextView tvAverage) {
    this.rootView = rootView;
    this.ivPrev = ivPrev;
    this.tvRange = tvRange;
    this.ivNext = ivNext;
    this.stepsText = stepsText;
    this.dateText = dateText;
    this.chart = chart;
    this.tvTotal = tvTotal;
    this.tvAverage = tvAverage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeekStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeekStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added by hand,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_week_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeekStepBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup so the break carries the failing id out of the block;
    // with eight lookups, a missing chart means the sixth check breaks and the error names chart,
    // while tv_total and tv_average are never searched.
    missingId: {
      id = R.id.iv_prev;
      ImageView ivPrev = ViewBindings.findChildViewById(rootView, id);
      if (ivPrev == null) {
        break missingId;
      }

      id = R.id.tv_range;
      TextView tvRange = ViewBindings.findChildViewById(rootView, id);
      if (tvRange == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.steps_text;
      TextView stepsText = ViewBindings.findChildViewById(rootView, id);
      if (stepsText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.chart;
      QStepWeekHistoryBarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_average;
      TextView tvAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvAverage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of a missing-view error.
      return new FragmentWeekStepBinding((LinearLayout) rootView, ivPrev, tvRange, ivNext, stepsText, dateText, chart, tvTotal, tvAverage);
    }
    // Reached only through a break; the failing id is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
