/*
 * Gives typed access to the views of activity_blood_sugar_data_detail. inflate() builds the tree
 * and passes its root to bind(), which looks up five ids in order and constructs the binding only
 * if all of them are present. Two of those ids, the title bar and the header, belong to included
 * layouts, so bind() wraps each found root in its own binding class. getRoot() returns the top
 * LinearLayout of the layout.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_blood_sugar_data_detail: inflate() looks up every view and fails on the first one missing.
 */
public final class ActivityBloodSugarDataDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  /**
   * Nested binding for the included header layout, built from the view found under the header id.
   */
  @NonNull
  public final LayoutSyncHeaderBinding header;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final RecyclerView rcvDetail;

  private ActivityBloodSugarDataDetailBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull LayoutSyncHeaderBinding header, @NonNull TextView tvDate, @NonNull TextView tvNoData, @NonNull RecyclerView rcvDetail) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.header = header;
    this.tvDate = tvDate;
    this.tvNoData = tvNoData;
    this.rcvDetail = rcvDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBloodSugarDataDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodSugarDataDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root even when a
    // parent is given; attaching, if it is asked for, happens in the next step.
    View root = inflater.inflate(R.layout.activity_blood_sugar_data_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBloodSugarDataDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the first id that was not found; the
    // ids after it are never checked.
    missingId: {
      id = R.id.title_bar;
      View titleBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRoot == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarRoot);

      id = R.id.header;
      View headerRoot = ViewBindings.findChildViewById(rootView, id);
      if (headerRoot == null) {
        break missingId;
      }
      // Like the title bar, the header is first found as a plain View and then wrapped, since it
      // is an included layout.
      LayoutSyncHeaderBinding header = LayoutSyncHeaderBinding.bind(headerRoot);

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.rcv_detail;
      RecyclerView rcvDetail = ViewBindings.findChildViewById(rootView, id);
      if (rcvDetail == null) {
        break missingId;
      }

      // Runs only when all five lookups succeeded; the cast requires the layout's top element to
      // be a LinearLayout.
      return new ActivityBloodSugarDataDetailBinding((LinearLayout) rootView, titleBar, header, tvDate, tvNoData, rcvDetail);
    }
    // Converts the missing id into its resource name for the exception message, so the error names
    // the view and not a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
