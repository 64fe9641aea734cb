/*
 * Gives typed access to the friends title bar: a back image, title, hint and right-hand texts, and
 * three right-side images. Callers use one of the two inflate overloads, or pass an already
 * inflated view to bind. Every path ends in bind, which resolves seven ids in a fixed order. It
 * either returns the binding or throws at the first id that is absent. The binding holds
 * references to the views only and keeps no other state.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/** Typed handles to the views of layout/layout_friends_title_bar.xml. */
public final class LayoutFriendsTitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivExtraAction;

  private LayoutFriendsTitleBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull TextView tvHint, @NonNull TextView tvRightText, @NonNull ImageView ivRight, @NonNull ImageView ivAction, @NonNull ImageView ivExtraAction) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.tvHint = tvHint;
    this.tvRightText = tvRightText;
    this.ivRight = ivRight;
    this.ivAction = ivAction;
    this.ivExtraAction = ivExtraAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, the view to hand to setContentView or add
    // to a container.
    return rootView;
  }

  @NonNull
  public static LayoutFriendsTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFriendsTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so layout params come from parent
    // while the add is a separate step.
    View root = inflater.inflate(R.layout.layout_friends_title_bar, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since the view is added here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFriendsTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // Each findChildViewById searches the views below rootView. The label lets a miss on any of
    // the seven share one error path.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_right_text;
      TextView tvRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightText == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_action;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.iv_extra_action;
      ImageView ivExtraAction = ViewBindings.findChildViewById(rootView, id);
      if (ivExtraAction == null) {
        break missingId;
      }

      // Reached only when all seven views were found. The root must be a LinearLayout for the cast
      // to succeed.
      return new LayoutFriendsTitleBarBinding((LinearLayout) rootView, ivBack, tvTitle, tvHint, tvRightText, ivRight, ivAction, ivExtraAction);
    }
    // id still holds the failing lookup. If iv_right is the first missing view, the message names
    // iv_right even when later views are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
