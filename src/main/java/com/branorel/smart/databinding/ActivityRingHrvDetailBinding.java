/*
 * Holds the views of activity_ring_hrv_detail: an empty-state layout, a heart-rate list, a title
 * bar binding, a date text and an error text. The static inflate builds the layout with no parent
 * and looks up each required child by id in order. The first child that is missing makes it throw
 * a NullPointerException naming that id. The constructor is called only once all lookups have
 * succeeded, so the fields of a returned binding are all set.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;

public final class ActivityRingHrvDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the view with id no_data_view.
   */
  @NonNull
  public final ConstraintLayout noDataView;

  @NonNull
  public final RecyclerView rcvHeartRateDetail;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvDataDate;

  @NonNull
  public final TextView tvErrorText;

  /**
   * Public and unchecked: it keeps whatever views it receives, so the non-null guarantee holds
   * only for bindings made by inflate.
   */
  public ActivityRingHrvDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout noDataView, @NonNull RecyclerView rcvHeartRateDetail,
      @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvDataDate,
      @NonNull TextView tvErrorText) {
    this.rootView = rootView;
    this.noDataView = noDataView;
    this.rcvHeartRateDetail = rcvHeartRateDetail;
    this.titleBar = titleBar;
    this.tvDataDate = tvDataDate;
    this.tvErrorText = tvErrorText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRingHrvDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent returns the root detached; attaching it is left to the caller.
    View rootView = inflater.inflate(R.layout.activity_ring_hrv_detail, null, false);
    // Each required child view is looked up in turn; the first missing one ends in an
    // exception naming its id.
    int id;
    missingId: {
      // image_sport_no_data must exist as an ImageView; it is the first lookup, so a layout
      // without it fails before any other view is checked.
      id = R.id.image_sport_no_data;
      ImageView imageSportNoData = ViewBindings.findChildViewById(rootView, id);
      if (imageSportNoData == null) {
        break missingId;
      }

      id = R.id.no_data_view;
      ConstraintLayout noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.rcv_heart_rate_detail;
      RecyclerView rcvHeartRateDetail = ViewBindings.findChildViewById(rootView, id);
      if (rcvHeartRateDetail == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Looked up as a plain View, then wrapped by LayoutTitleBarBinding.bind, which handles the
      // title bar's own children.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.tv_data_date;
      TextView tvDataDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDataDate == null) {
        break missingId;
      }

      id = R.id.tv_error_text;
      TextView tvErrorText = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorText == null) {
        break missingId;
      }

      // tvDataDate and tvErrorText are both TextViews passed next to each other; keep their order
      // in step with the constructor, because a swap would compile. The cast needs a
      // ConstraintLayout root.
      return new ActivityRingHrvDetailBinding((ConstraintLayout) rootView, noDataView,
          rcvHeartRateDetail, binding_titleBar, tvDataDate, tvErrorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
