/*
 * Gathers the activity_ebook_manager layout's views into one object: a title bar, a RecyclerView,
 * and two LinearLayout containers, normalLayout and editLayout, each followed by a text view.
 * inflate() builds the tree and passes its root to bind(). bind() checks six children in order and
 * either returns the binding or throws with the resource name of the first one missing. rootView
 * and the constructor are public, so callers can read the root field or build an instance without
 * bind()'s lookups.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_ebook_manager: the views its screen uses; inflate() fails fast on a missing view.
 */
public final class ActivityEbookManagerBinding implements ViewBinding {
  /**
   * Same reference getRoot() returns; bind() casts the inflated root to LinearLayout before
   * storing it here.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout normalLayout;

  @NonNull
  public final TextView tvAddMyBook;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final TextView tvEbookDelete;

  /**
   * Assigns its arguments with no null checks, so direct callers of this public constructor must
   * pass views that exist.
   */
  public ActivityEbookManagerBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull RecyclerView recyclerView, @NonNull LinearLayout normalLayout, @NonNull TextView tvAddMyBook, @NonNull LinearLayout editLayout, @NonNull TextView tvEbookDelete) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
    this.normalLayout = normalLayout;
    this.tvAddMyBook = tvAddMyBook;
    this.editLayout = editLayout;
    this.tvEbookDelete = tvEbookDelete;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEbookManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEbookManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root rather than parent, and parent still supplies
    // layout params; attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_ebook_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEbookManagerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A break leaves id on the lookup that failed; control skips the return and falls through to
    // the throw.
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // title_bar is an included layout, so the found view is wrapped in its own binding before
      // the remaining lookups.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.normal_layout;
      LinearLayout normalLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalLayout == null) {
        break missingId;
      }
      id = R.id.tv_add_my_book;
      TextView tvAddMyBook = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMyBook == null) {
        break missingId;
      }
      id = R.id.edit_layout;
      LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }
      id = R.id.tv_ebook_delete;
      TextView tvEbookDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvEbookDelete == null) {
        break missingId;
      }
      // The cast requires a LinearLayout root and throws ClassCastException for any other type.
      return new ActivityEbookManagerBinding((LinearLayout) rootView, titleBar, recyclerView, normalLayout, tvAddMyBook, editLayout, tvEbookDelete);
    }
    // Example: if edit_layout is absent after the first four lookups succeed, the message ends
    // with id/edit_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
