/*
 * Binds activity_sleep_desc: a LinearLayout root with a title bar include and two TextViews,
 * tv_info2 and tv2. inflate() builds the tree detached, optionally adds it to the parent, then
 * calls bind(). bind() checks title_bar, tv_info2 and tv2 in that order; the first absent one ends
 * the search and its id becomes the NullPointerException message. As a result, callers never get a
 * binding with a null field.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_sleep_desc: inflate() looks up every view and fails on the first one missing.
 */
public final class ActivitySleepDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvInfo2;

  @NonNull
  public final TextView tv2;

  private ActivitySleepDescBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvInfo2, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvInfo2 = tvInfo2;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySleepDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySleepDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through; the attach is done by hand below, so a parent-less
    // call and an attached call bind the same root.
    View root = inflater.inflate(R.layout.activity_sleep_desc, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySleepDescBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.tv_info2;
      TextView tvInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo2 == null) {
        break missingId;
      }

      // If tv_info2 is missing, this line is never reached, and the message names tv_info2 even
      // when tv2 is missing too.
      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      return new ActivitySleepDescBinding((LinearLayout) rootView, titleBar, tvInfo2, tv2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
