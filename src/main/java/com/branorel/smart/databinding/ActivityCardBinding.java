/*
 * Holds typed references to the activity_card layout's views: an empty-state group with its text,
 * a code group with its image, an action button and the title bar. inflate creates the layout and
 * calls bind. bind finds each view by id beneath the root in a fixed order and wraps the title bar
 * in its own binding. It builds the holder only when every lookup is non-null, and otherwise
 * throws naming the first missing id. Both the empty and code groups are required, so the layout
 * must contain both.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_card: the views its screen uses; inflate() fails fast on a missing view.
 */
public final class ActivityCardBinding implements ViewBinding {
  /**
   * Public and final; getRoot returns this same reference.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutCode;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final Button btnAction;

  /**
   * The public constructor takes the views as given, with no lookups or null checks of its own.
   */
  public ActivityCardBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout layoutCode, @NonNull ImageView ivCode, @NonNull TextView tvEmpty, @NonNull Button btnAction) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.layoutEmpty = layoutEmpty;
    this.layoutCode = layoutCode;
    this.ivCode = ivCode;
    this.tvEmpty = tvEmpty;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout root that bind casts to
    // LinearLayout. If attachToParent is true, the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.activity_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);
      id = R.id.layout_empty;
      // findChildViewById searches only the descendants of rootView, so a view whose id matches
      // the root itself would not be found.
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      id = R.id.layout_code;
      LinearLayout layoutCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }
      id = R.id.iv_code;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }
      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }
      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }
      // All six lookups succeeded to get here; the root cast still fails with ClassCastException
      // for a non-LinearLayout root.
      return new ActivityCardBinding((LinearLayout) rootView, titleBar, layoutEmpty, layoutCode, ivCode, tvEmpty, btnAction);
    }
    // If tv_empty is absent, say, id is R.id.tv_empty here and btn_action is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
