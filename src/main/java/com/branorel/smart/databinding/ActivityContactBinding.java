/*
 * Gives typed access to the activity_contact layout: a title bar, hint and add texts, a recycler
 * list, a progress-style action button, a no-data group, and the main and bottom containers. Both
 * inflate overloads build the layout and call bind. bind resolves each view by id beneath the root
 * in a fixed order and wraps the title bar in its own binding. It throws on the first id not
 * found. The no-data group and the list are both required, so the layout must include both.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.ProgressButton;

/**
 * View binding for activity_contact: the views its screen uses; inflate() fails fast on a missing view.
 */
public final class ActivityContactBinding implements ViewBinding {
  /**
   * Public and final; getRoot returns this same LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final ProgressButton actionButton;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * The public constructor stores the views unchecked; bind is the path that verifies each one
   * exists.
   */
  public ActivityContactBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvHint, @NonNull RecyclerView recyclerView, @NonNull TextView tvAdd, @NonNull ProgressButton actionButton, @NonNull LinearLayout llNoData, @NonNull RelativeLayout rlMain, @NonNull LinearLayout llBottom) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvHint = tvHint;
    this.recyclerView = recyclerView;
    this.tvAdd = tvAdd;
    this.actionButton = actionButton;
    this.llNoData = llNoData;
    this.rlMain = rlMain;
    this.llBottom = llBottom;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as the layout root, which bind needs.
    // With attachToParent true, the root is added to parent by hand, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);
      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      // The assignment casts the generic result, so a non-RecyclerView with this id throws
      // ClassCastException here.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }
      id = R.id.action_button;
      // The view with the action_button id must be a ProgressButton or a subclass of it; any other
      // class throws at assignment.
      ProgressButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }
      id = R.id.rl_main;
      RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }
      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }
      // Reached only after all eight lookups; the LinearLayout cast on the root still applies.
      return new ActivityContactBinding((LinearLayout) rootView, titleBar, tvHint, recyclerView, tvAdd, actionButton, llNoData, rlMain, llBottom);
    }
    // Example: with rl_main absent, id is R.id.rl_main, ll_bottom is never tried, and the message
    // carries rl_main's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
