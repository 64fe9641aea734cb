/*
 * Binds the activity_feedback_info layout, a LinearLayout root with a RecyclerView and a title
 * bar, to typed fields. inflate builds the tree and calls bind, which looks up rcv_list and then
 * title_bar and throws on the first that is absent.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_feedback_info; every field is non-null once built, and inflate()/bind() fail fast
 * instead of returning a partial binding.
 */
public final class ActivityFeedbackInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  public ActivityFeedbackInfoBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcvList, @NonNull LayoutTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.rcvList = rcvList;
    this.titleBar = titleBar;
  }

  /**
   * Typed as View, so code needing the LinearLayout uses the public rootView field.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params but is not attached here, so the inflater returns the root
    // itself. addView then attaches it and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_feedback_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackInfoBinding bind(@NonNull View rootView) {
    // The first missing view is named in the error below.
    int id;
    // Because rcv_list is checked first, a layout missing both views reports rcv_list, not
    // title_bar.
    missingId: {
      id = R.id.rcv_list;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      // The cast assumes a LinearLayout root; another root type throws ClassCastException.
      return new ActivityFeedbackInfoBinding((LinearLayout) rootView, rcvList, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
