/*
 * Provides typed access to the activity_feedback layout's root, title bar, one LinearLayout, one
 * TextView and three RecyclerViews. inflate creates the tree and hands its root to bind. bind
 * checks six ids in order and either builds the binding or throws NullPointerException naming the
 * first id missing. The constructor is private, so bind is the only way to obtain an instance.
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

/** Typed handles to the views of layout/activity_feedback.xml. */
public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Kept private; callers get the root through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout networkLayout;

  @NonNull
  public final TextView feedbackSuggest;

  /**
   * rcvFeatures, rcvFw and rcvHw are three distinct RecyclerViews with their own ids; each must be
   * present on its own for bind to succeed.
   */
  @NonNull
  public final RecyclerView rcvFeatures;

  @NonNull
  public final RecyclerView rcvFw;

  @NonNull
  public final RecyclerView rcvHw;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull LinearLayout networkLayout, @NonNull TextView feedbackSuggest, @NonNull RecyclerView rcvFeatures, @NonNull RecyclerView rcvFw, @NonNull RecyclerView rcvHw) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.networkLayout = networkLayout;
    this.feedbackSuggest = feedbackSuggest;
    this.rcvFeatures = rcvFeatures;
    this.rcvFw = rcvFw;
    this.rcvHw = rcvHw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the layout root that
    // bind expects, while still taking layout params from parent. A true attachToParent needs
    // parent non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block ends either by a break on the first null lookup, leaving id set to it, or
    // by the return when all six are found.
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.network_layout;
      LinearLayout networkLayout = ViewBindings.findChildViewById(rootView, id);
      if (networkLayout == null) {
        break missingId;
      }

      id = R.id.feedback_suggest;
      TextView feedbackSuggest = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSuggest == null) {
        break missingId;
      }

      id = R.id.rcv_features;
      RecyclerView rcvFeatures = ViewBindings.findChildViewById(rootView, id);
      if (rcvFeatures == null) {
        break missingId;
      }

      id = R.id.rcv_fw;
      RecyclerView rcvFw = ViewBindings.findChildViewById(rootView, id);
      if (rcvFw == null) {
        break missingId;
      }

      id = R.id.rcv_hw;
      RecyclerView rcvHw = ViewBindings.findChildViewById(rootView, id);
      if (rcvHw == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((LinearLayout) rootView, titleBar, networkLayout, feedbackSuggest, rcvFeatures, rcvFw, rcvHw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
