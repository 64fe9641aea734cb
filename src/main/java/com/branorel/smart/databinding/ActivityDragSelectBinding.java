/*
 * Binds the activity_drag_select layout to a title bar and a RecyclerView: inflate() builds the
 * layout, and bind() finds both children in order, returning the binding or throwing with the name
 * of the first one not found.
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
 * View binding for activity_drag_select: inflate() looks up every view and fails on the first one missing.
 */
public final class ActivityDragSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final RecyclerView dragRcv;

  /**
   * Private, so instances come only from bind(), after both views are found.
   */
  private ActivityDragSelectBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull RecyclerView dragRcv) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.dragRcv = dragRcv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDragSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDragSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root rather than parent; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_drag_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDragSelectBinding bind(@NonNull View rootView) {
    int id;
    // A break keeps the id of the failed lookup, which the throw below turns into a resource name.
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.drag_rcv;
      RecyclerView dragRcv = ViewBindings.findChildViewById(rootView, id);
      if (dragRcv == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other type throws ClassCastException.
      return new ActivityDragSelectBinding((LinearLayout) rootView, titleBar, dragRcv);
    }
    // Example: if drag_rcv is absent, the message ends with id/drag_rcv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
