/*
 * Gives the analysis history screen typed references to its views. inflate passes the inflated
 * root to bind, which searches for the five required children in the order iv_no_history,
 * qsv_period, rcy_history, title_bar, tv_no_history. bind returns an instance only if all are
 * present; that order decides which id the exception names when several are missing. The title bar
 * is wrapped in its own binding, and the root must be a LinearLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QSwitchButtonView;

/**
 * View binding for activity_analysis_history: the title bar, the day/week/month switch, the list
 * of stored analyses and the empty-history image and text.
 */
public final class ActivityAnalysisHistoryBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the cast in bind happens only after all five children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNoHistory;

  /**
   * An app-defined QSwitchButtonView; the lookup assigns it by declared type, so a view of another
   * class under qsv_period fails at that assignment with ClassCastException.
   */
  @NonNull
  public final QSwitchButtonView qsvPeriod;

  @NonNull
  public final RecyclerView rcyHistory;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvNoHistory;

  /**
   * Private, so instances come only from bind, after each reference has been checked.
   */
  private ActivityAnalysisHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNoHistory, @NonNull QSwitchButtonView qsvPeriod,
      @NonNull RecyclerView rcyHistory, @NonNull LayoutTitleBarBinding titleBar,
      @NonNull TextView tvNoHistory) {
    this.rootView = rootView;
    this.ivNoHistory = ivNoHistory;
    this.qsvPeriod = qsvPeriod;
    this.rcyHistory = rcyHistory;
    this.titleBar = titleBar;
    this.tvNoHistory = tvNoHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnalysisHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnalysisHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root itself, and parent supplies only
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_analysis_history, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnalysisHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id left at the missing id, which the lines after the
    // block turn into the message.
    missingId: {
      id = R.id.iv_no_history;
      ImageView ivNoHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivNoHistory == null) {
        break missingId;
      }
      id = R.id.qsv_period;
      QSwitchButtonView qsvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (qsvPeriod == null) {
        break missingId;
      }
      id = R.id.rcy_history;
      RecyclerView rcyHistory = ViewBindings.findChildViewById(rootView, id);
      if (rcyHistory == null) {
        break missingId;
      }
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // If LayoutTitleBarBinding.bind throws, tv_no_history is never checked.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);
      id = R.id.tv_no_history;
      TextView tvNoHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvNoHistory == null) {
        break missingId;
      }
      return new ActivityAnalysisHistoryBinding((LinearLayout) rootView, ivNoHistory, qsvPeriod,
          rcyHistory, binding_titleBar, tvNoHistory);
    }
    // Example: if rcy_history and tv_no_history are both missing, the search stops at rcy_history,
    // so only that name, in package:type/entry form, appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
