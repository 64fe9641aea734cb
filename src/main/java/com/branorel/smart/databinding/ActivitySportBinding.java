/*
 * Holds the activity_sport views: the title bar include, a QSwitchButtonView with id qsv_view and
 * the FrameLayout sportContainer. inflate() creates the tree, and bind() looks up title_bar,
 * qsv_view and sportContainer in that order, wrapping the title bar in its own binding. The first
 * id not found is named in a NullPointerException, so no field is ever null in a returned binding.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QSwitchButtonView;

/**
 * Typed references into the activity_sport layout (SportActivity): the title bar, the day/week/month tabs and the container their pages go in.
 */
public final class ActivitySportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final QSwitchButtonView qsvView;

  @NonNull
  public final FrameLayout sportContainer;

  private ActivitySportBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull QSwitchButtonView qsvView, @NonNull FrameLayout sportContainer) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.qsvView = qsvView;
    this.sportContainer = sportContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is kept detached so bind() receives the inflated root; it is added to the parent by
    // hand below only on request.
    View root = inflater.inflate(R.layout.activity_sport, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.qsv_view;
      QSwitchButtonView qsvView = ViewBindings.findChildViewById(rootView, id);
      if (qsvView == null) {
        break missingId;
      }

      // This id is camelCase as written, unlike the snake_case ids around it; R.id.sportContainer
      // must match the layout id exactly.
      id = R.id.sportContainer;
      FrameLayout sportContainer = ViewBindings.findChildViewById(rootView, id);
      if (sportContainer == null) {
        break missingId;
      }

      return new ActivitySportBinding((LinearLayout) rootView, titleBar, qsvView, sportContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
