/*
 * Holds the recycler, cancel, delete and select-all views of activity_recording_delete. The static
 * inflate builds the layout with no parent, then checks each required child by id in turn. If any
 * child is missing, it throws a NullPointerException naming that child. The constructor runs only
 * after every check has passed.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;

public final class ActivityRecordingDeleteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled from the view with id tv_cancel; delete and selectAll likewise come from tv_delete and
   * tv_select_all.
   */
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView selectAll;

  /**
   * Public and unchecked: it stores whatever it is given, so only inflate guarantees that the
   * views are non-null.
   */
  public ActivityRecordingDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView cancel, @NonNull TextView delete,
      @NonNull TextView selectAll) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.cancel = cancel;
    this.delete = delete;
    this.selectAll = selectAll;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordingDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the returned root is detached, and the caller must attach it.
    View rootView = inflater.inflate(R.layout.activity_recording_delete, null, false);
    // Each required child view is looked up in turn; the first missing one ends in an
    // exception naming its id.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // title_bar is looked up as a ConstraintLayout here, so it must be one, or the assignment
      // fails with a ClassCastException.
      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Built only after all six lookups succeed; the cast needs a ConstraintLayout root.
      return new ActivityRecordingDeleteBinding((ConstraintLayout) rootView, recyclerView, cancel,
          delete, selectAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
