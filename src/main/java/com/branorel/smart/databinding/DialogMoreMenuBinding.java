/*
 * Inflates dialog_more_menu and binds its ConstraintLayout root and four TextViews. bind looks
 * them up in the order tv_cancel, tv_copy, tv_edit, tv_share and throws at the first absent one
 * with its resource name. The private constructor keeps bind as the only way to get an instance.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * The views of dialog_more_menu.xml.
 */
public final class DialogMoreMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvShare;

  private DialogMoreMenuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCancel, @NonNull TextView tvCopy, @NonNull TextView tvEdit, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvCopy = tvCopy;
    this.tvEdit = tvEdit;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the menu's own root for bind. If attachToParent is
    // true, the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_more_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoreMenuBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports that view. With tv_cancel and tv_copy
    // present but tv_edit absent, the exception names R.id.tv_edit and tv_share is not looked up.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }
      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }
      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }
      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout, so a tree with a different root type makes bind
      // throw ClassCastException.
      return new DialogMoreMenuBinding((ConstraintLayout) rootView, tvCancel, tvCopy, tvEdit, tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

