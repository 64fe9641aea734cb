/*
 * Binds the ConstraintLayout root of dialog_hour_format and four required children, two icons and
 * the tv12Hour and tv24Hour texts, to final fields. inflate builds the tree and passes it to bind.
 * bind looks the children up in order and returns a complete binding or throws, naming the first
 * id not found.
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
 * The views of dialog_hour_format.xml.
 */
public final class DialogHourFormatBinding implements ViewBinding {
  /**
   * Public, and also returned by getRoot; both refer to the same root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final TextView tv12Hour;

  @NonNull
  public final TextView tv24Hour;

  /**
   * Private, so instances come only from bind once all four views are found.
   */
  private DialogHourFormatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivConfirm, @NonNull TextView tv12Hour, @NonNull TextView tv24Hour) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.tv12Hour = tv12Hour;
    this.tv24Hour = tv24Hour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHourFormatBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHourFormatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the result as this layout's root; a true attachToParent adds it with
    // addView afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_hour_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHourFormatBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each search, a break leaves it naming the missing view; for
    // example, a missing tv_24_hour reaches the throw with id equal to R.id.tv_24_hour.
    missingId: {
      id = R.id.iv_close;
      // The explicit cast throws ClassCastException if the view under this id has a different
      // type.
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.tv_12_hour;
      TextView tv12Hour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tv12Hour == null) {
        break missingId;
      }

      id = R.id.tv_24_hour;
      TextView tv24Hour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tv24Hour == null) {
        break missingId;
      }

      // Runs only when all four lookups succeed; the root must be a ConstraintLayout or this cast
      // throws.
      return new DialogHourFormatBinding((ConstraintLayout) rootView, ivClose, ivConfirm, tv12Hour, tv24Hour);
    }
    // Turns the numeric id of the missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
