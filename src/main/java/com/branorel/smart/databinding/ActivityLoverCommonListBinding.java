/*
 * Inflates activity_lover_common_list and keeps non-null references to its children: a
 * ConstraintLayout, an ImageView, a RecyclerView, a SmartRefreshLayout, three TextViews and the
 * title bar as a nested LayoutTitleBarBinding. inflate looks up all eight IDs in a fixed order and
 * constructs the binding only when every one is found; the first missing ID ends the lookups and
 * is reported in a NullPointerException. The returned root is not attached to any parent.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityLoverCommonListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clsNoData;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * A binding rather than a View; it is built from the view found under title_bar.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvNoData;

  public ActivityLoverCommonListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clsNoData, @NonNull ImageView ivNoData,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvHint,
      @NonNull TextView tvInvite, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.clsNoData = clsNoData;
    this.ivNoData = ivNoData;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.tvHint = tvHint;
    this.tvInvite = tvInvite;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoverCommonListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the root receives no parent LayoutParams and is not
    // placed in a hierarchy; the caller attaches getRoot().
    View rootView = inflater.inflate(R.layout.activity_lover_common_list, null, false);
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // id is reassigned before every lookup, so when a break leaves this block it still holds the
    // ID that failed, e.g. R.id.tv_hint if the first five lookups succeeded.
    missingId: {
      id = R.id.cls_no_data;
      ConstraintLayout clsNoData = ViewBindings.findChildViewById(rootView, id);
      if (clsNoData == null) {
        break missingId;
      }

      id = R.id.iv_no_data;
      ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Wrapping happens before tv_hint is looked up, so LayoutTitleBarBinding.bind runs even when
      // a later ID turns out to be missing.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      return new ActivityLoverCommonListBinding((ConstraintLayout) rootView, clsNoData, ivNoData,
          recyclerView, refreshLayout, binding_titleBar, tvHint, tvInvite, tvNoData);
    }
    // The resource name, in package:type/entry form, makes the message identify the missing view
    // by its layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
