/*
 * Gives typed access to the activity_delete_lover layout: its title bar and three text views.
 * inflate builds the tree and passes its root to bind. bind looks up the title bar first and wraps
 * it in a LayoutTitleBarBinding, then each text view by id, throwing with the first id it cannot
 * find. getRoot returns the root as a plain View even though it is stored as a LinearLayout.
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
 * View binding for activity_delete_lover; every field is non-null once built, and inflate()/bind() fail fast
 * instead of returning a partial binding.
 */
public final class ActivityDeleteLoverBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvCancelLover;

  @NonNull
  public final TextView tvLoverName;

  @NonNull
  public final TextView tvMineName;

  /**
   * Public constructor; it takes the caller's views as given, while bind is the path that checks
   * them.
   */
  public ActivityDeleteLoverBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvCancelLover, @NonNull TextView tvLoverName, @NonNull TextView tvMineName) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvCancelLover = tvCancelLover;
    this.tvLoverName = tvLoverName;
    this.tvMineName = tvMineName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteLoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteLoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root for bind; when attachToParent is
    // true, the root is added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_delete_lover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteLoverBinding bind(@NonNull View rootView) {
    // The first missing view is named in the error below.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.tv_cancel_lover;
      // A view with this id that is not a TextView throws ClassCastException at this assignment,
      // before the null check.
      TextView tvCancelLover = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelLover == null) {
        break missingId;
      }

      id = R.id.tv_lover_name;
      TextView tvLoverName = ViewBindings.findChildViewById(rootView, id);
      if (tvLoverName == null) {
        break missingId;
      }

      id = R.id.tv_mine_name;
      TextView tvMineName = ViewBindings.findChildViewById(rootView, id);
      if (tvMineName == null) {
        break missingId;
      }

      // Reached after all four lookups; the cast needs a LinearLayout root.
      return new ActivityDeleteLoverBinding((LinearLayout) rootView, titleBar, tvCancelLover, tvLoverName, tvMineName);
    }
    // For example, if tv_lover_name is absent, id equals R.id.tv_lover_name here and tv_mine_name
    // is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
