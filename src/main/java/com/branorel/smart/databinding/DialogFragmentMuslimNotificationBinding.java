/*
 * Binds the ConstraintLayout root of dialog_fragment_muslim_notification and its five required
 * children, imageNotification, ivClose, tvConfirm, tvContent and tvTitle, to final fields. inflate
 * builds the tree and passes it to bind. bind looks each child up in order and either constructs
 * the binding or throws, naming the first missing id.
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
 * The views of dialog_fragment_muslim_notification.xml.
 */
public final class DialogFragmentMuslimNotificationBinding implements ViewBinding {
  /**
   * Public, and also returned by getRoot; the two refer to the same view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * First lookup in bind, so if the layout lacks it, the error names image_notification, and no
   * other view is searched.
   */
  @NonNull
  public final ImageView imageNotification;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances are made only by bind once every child is known to be non-null.
   */
  private DialogFragmentMuslimNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageNotification, @NonNull ImageView ivClose, @NonNull TextView tvConfirm, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageNotification = imageNotification;
    this.ivClose = ivClose;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentMuslimNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMuslimNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root itself; attaching happens through
    // addView when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_muslim_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMuslimNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its search, so after a break, id is the first view that was not
    // found, and the code after the block reports it.
    missingId: {
      id = R.id.image_notification;
      // The generic result is cast on assignment, so a view of another type under this id throws
      // ClassCastException.
      ImageView imageNotification = ViewBindings.findChildViewById(rootView, id);
      if (imageNotification == null) {
        break missingId;
      }
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }
      // Camel-case id; the layout has to declare it with this exact spelling.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // Only reached when all five lookups succeeded; the root cast throws if the layout root is
      // not a ConstraintLayout.
      return new DialogFragmentMuslimNotificationBinding((ConstraintLayout) rootView, imageNotification, ivClose, tvConfirm, tvContent, tvTitle);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

