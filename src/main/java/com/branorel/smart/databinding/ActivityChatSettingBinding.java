/*
 * Binds the activity_chat_setting layout into a holder for a confirm text, one settings row of a
 * custom item type, and the title bar. bind looks them up by id in that order, with the title bar
 * last, wrapping it in a LayoutTitleBarBinding. inflate only creates the tree and delegates.
 * getRoot returns the root as a plain View, though the field is a LinearLayout.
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
import com.branorel.smart.ui.base.view.QSettingItemWithClickSystem;

/**
 * View binding for activity_chat_setting; every field is non-null once built, and inflate()/bind() fail fast
 * instead of returning a partial binding.
 */
public final class ActivityChatSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final QSettingItemWithClickSystem qcMessageDisturb;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  /**
   * Public constructor; only bind ensures that the arguments came from one inflated layout.
   */
  public ActivityChatSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnConfirm, @NonNull QSettingItemWithClickSystem qcMessageDisturb, @NonNull LayoutTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.qcMessageDisturb = qcMessageDisturb;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attach is forced false here. Attaching is done
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_chat_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatSettingBinding bind(@NonNull View rootView) {
    // The first missing view is named in the error below.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.qc_message_disturb;
      // The found view must be a QSettingItemWithClickSystem; a different class with this id
      // throws ClassCastException at assignment.
      QSettingItemWithClickSystem qcMessageDisturb = ViewBindings.findChildViewById(rootView, id);
      if (qcMessageDisturb == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // The title bar lookup comes last here, so a missing title bar is reported only after
      // btn_confirm and qc_message_disturb were found.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      return new ActivityChatSettingBinding((LinearLayout) rootView, btnConfirm, qcMessageDisturb, titleBar);
    }
    // Example: if qc_message_disturb is absent, id holds R.id.qc_message_disturb and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
