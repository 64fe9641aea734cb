/*
 * Binds the activity_contact_select layout into a holder for a search field, a delete text, a
 * recycler list, a SideBarLayout, a confirm text and the title bar. inflate creates the tree and
 * hands its root to bind. bind looks up each child by id in order and builds the holder only if
 * every lookup succeeds. Otherwise it throws with the first missing id.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.device.contact.widget.SideBarLayout;

/**
 * View binding for activity_contact_select: the views its screen uses; inflate() fails fast on a missing view.
 */
public final class ActivityContactSelectBinding implements ViewBinding {
  /**
   * Public and final; getRoot hands out the same reference.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SideBarLayout sidebar;

  @NonNull
  public final TextView selectConfirm;

  /**
   * The public constructor performs no lookups; only bind checks that each view exists.
   */
  public ActivityContactSelectBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull EditText edtSearch, @NonNull TextView deleteText, @NonNull RecyclerView recyclerView, @NonNull SideBarLayout sidebar, @NonNull TextView selectConfirm) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.edtSearch = edtSearch;
    this.deleteText = deleteText;
    this.recyclerView = recyclerView;
    this.sidebar = sidebar;
    this.selectConfirm = selectConfirm;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the layout root comes back for bind to search and cast. A true
    // attachToParent then adds the root to parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_contact_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactSelectBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);
      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }
      id = R.id.delete_text;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }
      // This layout's list id is the camel-case R.id.recyclerView, unlike the snake-case ids
      // around it, so renaming it in the layout means changing this lookup too.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.sidebar;
      // SideBarLayout is a custom view; a view with this id of another class throws
      // ClassCastException at assignment.
      SideBarLayout sidebar = ViewBindings.findChildViewById(rootView, id);
      if (sidebar == null) {
        break missingId;
      }
      id = R.id.select_confirm;
      TextView selectConfirm = ViewBindings.findChildViewById(rootView, id);
      if (selectConfirm == null) {
        break missingId;
      }
      // All six lookups passed; the root must be a LinearLayout for the cast.
      return new ActivityContactSelectBinding((LinearLayout) rootView, titleBar, edtSearch, deleteText, recyclerView, sidebar, selectConfirm);
    }
    // For example, if delete_text is missing, id holds R.id.delete_text, and the list and sidebar
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
