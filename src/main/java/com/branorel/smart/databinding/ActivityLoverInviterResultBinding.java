/*
 * Gives typed access to the title bar, the account text and the done text of the lover inviter
 * result layout, all found under a LinearLayout root. inflate() builds the view tree and passes it
 * to bind(), which does the ID lookups and builds the binding through the constructor.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_lover_inviter_result; every field is non-null once built, and inflate()/bind() fail fast
 * instead of returning a partial binding.
 */
public final class ActivityLoverInviterResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds a nested binding for the included title bar, not the title bar View.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvDone;

  public ActivityLoverInviterResultBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvAccount, @NonNull TextView tvDone) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvAccount = tvAccount;
    this.tvDone = tvDone;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoverInviterResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no LayoutParams are generated for the root at inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoverInviterResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand. A null parent with attachToParent
    // set to true fails in addView.
    View root = inflater.inflate(R.layout.activity_lover_inviter_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoverInviterResultBinding bind(@NonNull View rootView) {
    // The first missing view is named in the error below.
    int id;
    missingId: {
      // The lookup order is title_bar, tv_account, tv_done. If several are missing, the message
      // names the earliest one in that order.
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // Built from the found view before tv_account is looked up, so the nested bind runs even
      // when a later ID is missing.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      // Cast after all lookups. A root of any other class throws ClassCastException.
      return new ActivityLoverInviterResultBinding((LinearLayout) rootView, titleBar, tvAccount, tvDone);
    }
    // For example, with tv_done missing, id still equals that ID, and getResourceName yields a
    // name ending in id/tv_done for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
