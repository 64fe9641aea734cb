/*
 * Holds typed references to the root and the ten required children of the activity_ecg_detail
 * layout, among them the title bar, several text views and three FrameLayouts. The single inflate
 * creates the tree with no parent and passes its root to bind. bind finds each id in order and
 * throws NullPointerException naming the first missing one. A binding returned by bind always has
 * every field set.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/** View binding for activity_ecg_detail. */
public final class ActivityEcgDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvAvgHeart;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  /**
   * Typed FrameLayout; bind casts the view with id top_layout to it, so any other class there
   * throws ClassCastException.
   */
  @NonNull
  public final FrameLayout topLayout;

  @NonNull
  public final TextView tvAvg;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMin;

  /**
   * chartBackground and chartLayout are separate FrameLayouts found by separate ids,
   * chart_background and chart_layout; one being present does not satisfy the other.
   */
  @NonNull
  public final FrameLayout chartBackground;

  @NonNull
  public final FrameLayout chartLayout;

  /**
   * Only assigns fields; the parameters follow the same order in which bind finds and passes the
   * views.
   */
  public ActivityEcgDetailBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvAvgHeart, @NonNull TextView tvTime, @NonNull TextView tvType,
      @NonNull FrameLayout topLayout, @NonNull TextView tvAvg, @NonNull TextView tvMax, @NonNull TextView tvMin,
      @NonNull FrameLayout chartBackground, @NonNull FrameLayout chartLayout) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvAvgHeart = tvAvgHeart;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.topLayout = topLayout;
    this.tvAvg = tvAvg;
    this.tvMax = tvMax;
    this.tvMin = tvMin;
    this.chartBackground = chartBackground;
    this.chartLayout = chartLayout;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEcgDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied here and the root is left unattached for the caller to
    // place.
    View rootView = inflater.inflate(R.layout.activity_ecg_detail, null, false);
    return bind(rootView);
  }

  @NonNull
  public static ActivityEcgDetailBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break skips the return below, leaving id set to that view's id for
    // the message.
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);
      id = R.id.tv_avg_heart;
      TextView tvAvgHeart = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgHeart == null) {
        break missingId;
      }
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }
      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }
      id = R.id.top_layout;
      FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      id = R.id.tv_avg;
      TextView tvAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvAvg == null) {
        break missingId;
      }
      id = R.id.tv_max;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }
      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }
      id = R.id.chart_background;
      FrameLayout chartBackground = ViewBindings.findChildViewById(rootView, id);
      if (chartBackground == null) {
        break missingId;
      }
      id = R.id.chart_layout;
      FrameLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLayout == null) {
        break missingId;
      }
      // Reached only when all ten lookups succeeded; the cast assumes the given root is a
      // LinearLayout.
      return new ActivityEcgDetailBinding((LinearLayout) rootView, titleBar, tvAvgHeart, tvTime, tvType,
          topLayout, tvAvg, tvMax, tvMin, chartBackground, chartLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
