/*
 * Binds the activity_first_profile layout to three typed children: a ProgressBar, a title bar
 * wrapped in its own binding, and a ViewPager. inflate creates the view tree and passes its root
 * to bind. bind checks the ids in the order progressBar, title_bar, vp2, so that order decides
 * which id the error reports.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.branorel.smart.R;

/**
 * View binding for activity_first_profile; every field is non-null once built, and inflate()/bind() fail fast
 * instead of returning a partial binding.
 */
public final class ActivityFirstProfileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final ViewPager vp2;

  /**
   * Public, so a caller can build an instance from views it already holds. That skips bind's
   * lookups, so the caller must pass non-null views to keep the field contract.
   */
  public ActivityFirstProfileBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar, @NonNull LayoutTitleBarBinding titleBar, @NonNull ViewPager vp2) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.titleBar = titleBar;
    this.vp2 = vp2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params be resolved against it, while false keeps the
    // inflater from attaching. A null parent with attachToParent true makes the addView below
    // throw.
    View root = inflater.inflate(R.layout.activity_first_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstProfileBinding bind(@NonNull View rootView) {
    // The first missing view is named in the error below.
    int id;
    // A break leaves id at the lookup that just failed: if only vp2 is missing, the progress bar
    // and title bar are found first and id ends as R.id.vp2.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.vp2;
      ViewPager vp2 = ViewBindings.findChildViewById(rootView, id);
      if (vp2 == null) {
        break missingId;
      }

      return new ActivityFirstProfileBinding((LinearLayout) rootView, progressBar, titleBar, vp2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
