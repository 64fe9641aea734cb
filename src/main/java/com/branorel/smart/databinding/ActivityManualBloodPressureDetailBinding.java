/*
 * Gives typed references to the blood pressure detail screen under a LinearLayout root: a nested
 * title bar binding, a date label, the RecyclerView of entries, an empty-state image and an error
 * text. Both inflate overloads hand the new root to bind. bind resolves the children in a fixed
 * order and wraps the title bar in its own binding before it constructs this object. The
 * constructor is private, so every public field of a built instance holds a view that was found.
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

/**
 * View binding for activity_manual_blood_pressure_detail: inflate() looks up every view and fails on the first one missing.
 */
public final class ActivityManualBloodPressureDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvDataDate;

  @NonNull
  public final RecyclerView rcvBloodPressureDetail;

  @NonNull
  public final ImageView noDataView;

  @NonNull
  public final TextView tvErrorText;

  private ActivityManualBloodPressureDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvDataDate,
      @NonNull RecyclerView rcvBloodPressureDetail, @NonNull ImageView noDataView,
      @NonNull TextView tvErrorText) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvDataDate = tvDataDate;
    this.rcvBloodPressureDetail = rcvBloodPressureDetail;
    this.noDataView = noDataView;
    this.tvErrorText = tvErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManualBloodPressureDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no layout params from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManualBloodPressureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent here only shapes the root's layout params; the root is attached by addView
    // below. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_manual_blood_pressure_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManualBloodPressureDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      // The title bar is an included layout. Its root is found first as a plain View and then
      // handed to LayoutTitleBarBinding.bind to build the nested binding.
      View titleBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRoot == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarRoot);

      // From here id is overwritten before each lookup, so the throw reports the id current at the
      // first null. For example, a missing rcv_blood_pressure_detail is reported even if
      // no_data_view is also absent, because later views are never searched.
      id = R.id.tv_data_date;
      TextView tvDataDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDataDate == null) {
        break missingId;
      }

      id = R.id.rcv_blood_pressure_detail;
      RecyclerView rcvBloodPressureDetail = ViewBindings.findChildViewById(rootView, id);
      if (rcvBloodPressureDetail == null) {
        break missingId;
      }

      id = R.id.no_data_view;
      ImageView noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.tv_error_text;
      TextView tvErrorText = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorText == null) {
        break missingId;
      }

      return new ActivityManualBloodPressureDetailBinding((LinearLayout) rootView, titleBar,
          tvDataDate, rcvBloodPressureDetail, noDataView, tvErrorText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
