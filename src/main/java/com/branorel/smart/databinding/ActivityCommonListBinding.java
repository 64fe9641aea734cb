/*
 * Inflates the activity_common_list layout and keeps non-null references to its children: two
 * ConstraintLayout areas, an ImageView, a RecyclerView, a SmartRefreshLayout, three TextViews and
 * the title bar as a nested LayoutTitleBarBinding. inflate finds each child by ID in a fixed order
 * and builds the binding only after all nine lookups succeed; otherwise it throws, naming the
 * first ID it could not find. getRoot returns the ConstraintLayout root, which inflate leaves
 * unattached.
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

public final class ActivityCommonListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clsAdd;

  @NonNull
  public final ConstraintLayout clsNoData;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final RecyclerView rcyList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Holds a binding, not a View: the title bar's own children are reached through this object, and
   * it is built from the view found under title_bar in inflate.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvTitleSub;

  public ActivityCommonListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clsAdd, @NonNull ConstraintLayout clsNoData,
      @NonNull ImageView ivNoData, @NonNull RecyclerView rcyList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LayoutTitleBarBinding titleBar,
      @NonNull TextView tvConfirm, @NonNull TextView tvNoData, @NonNull TextView tvTitleSub) {
    this.rootView = rootView;
    this.clsAdd = clsAdd;
    this.clsNoData = clsNoData;
    this.ivNoData = ivNoData;
    this.rcyList = rcyList;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
    this.tvNoData = tvNoData;
    this.tvTitleSub = tvTitleSub;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root gets no LayoutParams from a parent
    // and joins no hierarchy here; the caller adds getRoot() where it is needed.
    View rootView = inflater.inflate(R.layout.activity_common_list, null, false);
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Labeled block: each failed lookup breaks out with id still set to the ID just tried, which
    // is what the code after the block reports; reaching the return means none failed.
    missingId: {
      id = R.id.cls_add;
      ConstraintLayout clsAdd = ViewBindings.findChildViewById(rootView, id);
      if (clsAdd == null) {
        break missingId;
      }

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

      id = R.id.rcy_list;
      RecyclerView rcyList = ViewBindings.findChildViewById(rootView, id);
      if (rcyList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title-bar binding is created before tv_confirm and later IDs are looked up, so
      // anything LayoutTitleBarBinding.bind throws surfaces ahead of those checks.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_title_sub;
      TextView tvTitleSub = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSub == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, or a
      // ClassCastException is thrown here.
      return new ActivityCommonListBinding((ConstraintLayout) rootView, clsAdd, clsNoData,
          ivNoData, rcyList, refreshLayout, binding_titleBar, tvConfirm, tvNoData, tvTitleSub);
    }
    // getResourceName turns the integer ID into package:type/entry form, so a missing tv_no_data
    // is reported by that resource name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
