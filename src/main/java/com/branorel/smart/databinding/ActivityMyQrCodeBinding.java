/*
 * Holds the views of the activity_my_qr_code layout: a nested title bar, an ImageView, and two
 * text views. Callers obtain an instance through inflate or bind. The constructor is private, and
 * bind constructs the binding only after all four child lookups succeed. The root is also
 * reachable as a public field, so callers can use it directly as well as through getRoot.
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

/** View binding for activity_my_qr_code: the views its screen uses. */
public final class ActivityMyQrCodeBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot, so callers can read the LinearLayout without calling
   * the override.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding created from the view under title_bar rather than the view itself.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvSave;

  /**
   * Private, so a binding with unchecked views can only come from bind's checked path.
   */
  private ActivityMyQrCodeBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull ImageView ivQrCode, @NonNull TextView tvAccount, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivQrCode = ivQrCode;
    this.tvAccount = tvAccount;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes the call return the inflated root; with a parent it also
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_my_qr_code, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise a
      // NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyQrCodeBinding bind(@NonNull View rootView) {
    // The first missing view is named in the error below.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // Built immediately after the title_bar lookup, before the remaining views are checked.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The arguments must stay in constructor order; the LinearLayout cast fails if the layout
      // root type changes.
      return new ActivityMyQrCodeBinding((LinearLayout) rootView, titleBar, ivQrCode, tvAccount, tvSave);
    }
    // Uses the id left from the failed lookup to build a readable name such as one ending in
    // id/tv_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
