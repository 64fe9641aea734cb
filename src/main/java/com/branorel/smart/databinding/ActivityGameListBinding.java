/*
 * Binds the activity_game_list layout to a title bar, wrapped in its own binding, and a
 * RecyclerView. inflate builds the view tree and passes its root to bind. bind finds the two
 * children by id and returns the binding only when both exist.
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
 * View binding for activity_game_list: the views its screen uses; inflate() fails fast on a missing view.
 */
public final class ActivityGameListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final RecyclerView rcvGameList;

  /**
   * Public and unchecked: it stores whatever is passed, so a direct caller must supply non-null
   * views.
   */
  public ActivityGameListBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull RecyclerView rcvGameList) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.rcvGameList = rcvGameList;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    // The return type is LinearLayout, so callers get the root without casting; the same object is
    // also in the public rootView field.
    return rootView;
  }

  @NonNull
  public static ActivityGameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root; with attachToParent true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);
      // If both children are missing, only title_bar is reported, because its break skips this
      // lookup.
      id = R.id.rcv_game_list;
      RecyclerView rcvGameList = ViewBindings.findChildViewById(rootView, id);
      if (rcvGameList == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityGameListBinding((LinearLayout) rootView, titleBar, rcvGameList);
    }
    // id holds whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
