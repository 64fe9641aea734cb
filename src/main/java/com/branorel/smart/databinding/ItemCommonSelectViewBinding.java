/*
 * Gives typed access to four views of item_common_select_view: an ImageView, two TextViews and a
 * plain View. inflate inflates the layout and forwards the root to bind. bind fetches the four ids
 * in a fixed order and calls the private constructor with them and the root cast to
 * ConstraintLayout. The first id not found stops the lookups and is reported by name in a
 * NullPointerException.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * The views of item_common_select_view.xml.
 */
public final class ItemCommonSelectViewBinding implements ViewBinding {
  /**
   * Public here, so callers may read the root either directly or through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as plain View, so any view class under view_line satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  private ItemCommonSelectViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivChecked, @NonNull TextView tvDesc, @NonNull TextView tvName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonSelectViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_common_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonSelectViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before looking it up, so a break leaves id on the missing view. For
    // example, with tv_desc absent, iv_checked passes, the block exits at tv_desc, tv_name and
    // view_line are never searched, and the message names tv_desc.
    missingId: {
      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }
      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }
      return new ItemCommonSelectViewBinding((ConstraintLayout) rootView, ivChecked, tvDesc, tvName, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

