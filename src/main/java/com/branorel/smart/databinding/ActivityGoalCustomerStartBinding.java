/*
 * Binds the activity_goal_customer_start layout to four typed children: a title bar with its own
 * binding, two TextViews and a CircularProgressBar. The one-argument inflate calls the
 * three-argument form with no parent; that form inflates the layout and passes the root to bind.
 * bind resolves title_bar, tv_target_num, progress_value and tv_current_num in that order and
 * throws at the first one missing.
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
import com.branorel.smart.ui.base.view.CircularProgressBar;

/**
 * View binding for activity_goal_customer_start: the views its screen uses, found by id once the layout is inflated.
 */
public final class ActivityGoalCustomerStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvTargetNum;

  /**
   * Typed as CircularProgressBar, so the view with id progress_value must be that class or a
   * subclass; a view of another class there fails the cast in bind.
   */
  @NonNull
  public final CircularProgressBar progressValue;

  @NonNull
  public final TextView tvCurrentNum;

  /**
   * Only bind calls this, after every view argument has passed its null check.
   */
  private ActivityGoalCustomerStartBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvTargetNum, @NonNull CircularProgressBar progressValue, @NonNull TextView tvCurrentNum) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvTargetNum = tvTargetNum;
    this.progressValue = progressValue;
    this.tvCurrentNum = tvCurrentNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoalCustomerStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoalCustomerStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root for bind. If attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_goal_customer_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoalCustomerStartBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failing lookup: with the title bar and tv_target_num present but
    // progress_value missing, id is R.id.progress_value.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is wrapped in its own binding as soon as its view is found.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.tv_target_num;
      TextView tvTargetNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetNum == null) {
        break missingId;
      }

      id = R.id.progress_value;
      CircularProgressBar progressValue = ViewBindings.findChildViewById(rootView, id);
      if (progressValue == null) {
        break missingId;
      }

      id = R.id.tv_current_num;
      TextView tvCurrentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentNum == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new ActivityGoalCustomerStartBinding((LinearLayout) rootView, binding_titleBar, tvTargetNum, progressValue, tvCurrentNum);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
