/*
 * Exposes the title bar, an email EditText and an invite text view of the lover inviter layout
 * under a LinearLayout root. inflate() inflates without attaching and then calls bind(), which
 * checks the three IDs in order and either builds the binding or throws, naming the first one
 * missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/** Typed handles to the views of layout/activity_lover_inviter.xml. */
public final class ActivityLoverInviterBinding implements ViewBinding {
  /**
   * Private, so it is read only through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final EditText etContactEmail;

  @NonNull
  public final TextView tvInvite;

  /**
   * Private, so instances exist only after bind() has found every view.
   */
  private ActivityLoverInviterBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull EditText etContactEmail, @NonNull TextView tvInvite) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.etContactEmail = etContactEmail;
    this.tvInvite = tvInvite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoverInviterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoverInviterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. parent must be non-null when attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_lover_inviter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoverInviterBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup skip the constructor and reach the error code with
    // id still set to the ID that failed.
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // The included title bar is found as a plain View and wrapped in its own binding before the
      // email field is looked up.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.et_contact_email;
      EditText etContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (etContactEmail == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ActivityLoverInviterBinding((LinearLayout) rootView, titleBar, etContactEmail, tvInvite);
    }
    // For example, with et_contact_email absent, id still holds that ID, and the message ends in
    // id/et_contact_email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
