/*
 * Binds the activity_sleep layout: a LinearLayout root holding a title bar include and a
 * QSwitchButtonView with id sleep_qsv_view. Both inflate overloads route through bind(), which
 * looks up title_bar and then sleep_qsv_view. If both are missing, the error names title_bar. The
 * root field is private and reachable only through getRoot().
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QSwitchButtonView;

/**
 * View binding for activity_sleep: inflate() looks up every view and fails on the first one missing.
 */
public final class ActivitySleepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final QSwitchButtonView sleepQsvView;

  private ActivitySleepBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull QSwitchButtonView sleepQsvView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.sleepQsvView = sleepQsvView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout passed to the constructor, typed narrower than the View that
    // ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static ActivitySleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching is handled next, so bind() receives the
    // inflated root itself.
    View root = inflater.inflate(R.layout.activity_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySleepBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress; after a break, the throw below reports whichever id this
    // holds.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRoot == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarRoot);

      id = R.id.sleep_qsv_view;
      QSwitchButtonView sleepQsvView = ViewBindings.findChildViewById(rootView, id);
      if (sleepQsvView == null) {
        break missingId;
      }

      return new ActivitySleepBinding((LinearLayout) rootView, titleBar, sleepQsvView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
