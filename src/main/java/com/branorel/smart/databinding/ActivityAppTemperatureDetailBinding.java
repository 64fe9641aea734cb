/*
 * Gives the app temperature detail screen typed references to its title bar, a Material TabLayout,
 * date text, RecyclerView and no-data views. bind delegates to the constructor, which fetches each
 * view through find in field order. The first missing view throws with its id, and otherwise every
 * field is non-null. The root must be a ConstraintLayout.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding for activity_app_temperature_detail (the temperatures measured in the app on one day): title bar, body/skin tabs, date, list and its no-data view.
 */
public final class ActivityAppTemperatureDetailBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final LayoutTitleBarBinding titleBar;
  @NonNull public final TabLayout tabLayout;
  @NonNull public final TextView tvDataDate;
  /**
   * Found under R.id.rcv_heart_rate_detail, the same id name the heart detail binding uses for its
   * list.
   */
  @NonNull public final RecyclerView rcvHeartRateDetail;
  @NonNull public final ConstraintLayout noDataView;
  @NonNull public final TextView tvErrorText;

  /**
   * Lookups run in the order title_bar, tab_layout, tv_data_date, rcv_heart_rate_detail,
   * no_data_view, tv_error_text; the first absent one aborts construction.
   */
  private ActivityAppTemperatureDetailBinding(@NonNull View root) {
    // The cast happens before any lookup, so a wrong root type is reported before any missing
    // child.
    this.rootView = (ConstraintLayout) root;
    this.titleBar = LayoutTitleBarBinding.bind(find(root, R.id.title_bar));
    this.tabLayout = find(root, R.id.tab_layout);
    this.tvDataDate = find(root, R.id.tv_data_date);
    this.rcvHeartRateDetail = find(root, R.id.rcv_heart_rate_detail);
    this.noDataView = find(root, R.id.no_data_view);
    this.tvErrorText = find(root, R.id.tv_error_text);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppTemperatureDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppTemperatureDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root that bind needs; parent only
    // provides LayoutParams.
    View root = inflater.inflate(R.layout.activity_app_temperature_detail, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppTemperatureDetailBinding bind(@NonNull View rootView) {
    return new ActivityAppTemperatureDetailBinding(rootView);
  }

  /** The view of that id; a missing one fails naming it. */
  private static <T extends View> T find(View root, int id) {
    // T is inferred at each call site, so a view of another class under the id fails with
    // ClassCastException in the constructor.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      // Example: if tab_layout is missing, the message names that id, and the date, list and
      // no-data views are never looked up.
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
