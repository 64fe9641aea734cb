/*
 * Binds activity_sleep_guide: a LinearLayout root with a title bar include and four TextViews,
 * tv_blood_oxygen_title, tv_blood_oxygen_desc, sleep_tv1 and sleep_tv2. bind() checks the five ids
 * in that fixed order and wraps the title bar as soon as it is found. The first id not found ends
 * the search and is named in a NullPointerException. inflate() always goes through bind(), so
 * every public field is non-null in any binding handed out.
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
 * View binding for activity_sleep_guide: inflate() looks up every view and fails on the first one missing.
 */
public final class ActivitySleepGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvBloodOxygenTitle;

  @NonNull
  public final TextView tvBloodOxygenDesc;

  @NonNull
  public final TextView sleepTv1;

  @NonNull
  public final TextView sleepTv2;

  private ActivitySleepGuideBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvBloodOxygenTitle, @NonNull TextView tvBloodOxygenDesc, @NonNull TextView sleepTv1, @NonNull TextView sleepTv2) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvBloodOxygenTitle = tvBloodOxygenTitle;
    this.tvBloodOxygenDesc = tvBloodOxygenDesc;
    this.sleepTv1 = sleepTv1;
    this.sleepTv2 = sleepTv2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root cast in bind(): either the view inflate() created or the one passed to
    // bind().
    return rootView;
  }

  @NonNull
  public static ActivitySleepGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySleepGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; a given parent still sets the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_sleep_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySleepGuideBinding bind(@NonNull View rootView) {
    // id is rewritten before each lookup; after a break it is the one view that was not found.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.tv_blood_oxygen_title;
      TextView tvBloodOxygenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodOxygenTitle == null) {
        break missingId;
      }

      id = R.id.tv_blood_oxygen_desc;
      TextView tvBloodOxygenDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodOxygenDesc == null) {
        break missingId;
      }

      id = R.id.sleep_tv1;
      TextView sleepTv1 = ViewBindings.findChildViewById(rootView, id);
      if (sleepTv1 == null) {
        break missingId;
      }

      id = R.id.sleep_tv2;
      TextView sleepTv2 = ViewBindings.findChildViewById(rootView, id);
      if (sleepTv2 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivitySleepGuideBinding((LinearLayout) rootView, titleBar, tvBloodOxygenTitle, tvBloodOxygenDesc, sleepTv1, sleepTv2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if sleep_tv1 is absent, the message ends with the resource name for sleep_tv1,
    // whether or not sleep_tv2 exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
