/*
 * Gives typed access to the views of the activity_message_push layout: a nested title bar binding,
 * a switch item, a group, a text view and a RecyclerView. inflate always finishes in bind, which
 * returns only when all five ids are found and otherwise throws, naming the first missing one.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QSettingItemWithClickSystem;

/** View binding for activity_message_push. */
public final class ActivityMessagePushBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final QSettingItemWithClickSystem qcMessageSwitch;

  @NonNull
  public final LinearLayout messagePushGroup;

  @NonNull
  public final TextView tvInfo1;

  /**
   * Only the RecyclerView itself is bound; nothing here sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView pushRcv;

  private ActivityMessagePushBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull QSettingItemWithClickSystem qcMessageSwitch, @NonNull LinearLayout messagePushGroup, @NonNull TextView tvInfo1, @NonNull RecyclerView pushRcv) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.qcMessageSwitch = qcMessageSwitch;
    this.messagePushGroup = messagePushGroup;
    this.tvInfo1 = tvInfo1;
    this.pushRcv = pushRcv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching.
   */
  @NonNull
  public static ActivityMessagePushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessagePushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here and done by hand below, so the inflater still takes layout params from
    // parent; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_message_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessagePushBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out with id still holding the id just tried, so the lookup order
    // decides which id the exception names.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) break missingId;
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.qc_message_switch;
      QSettingItemWithClickSystem qcMessageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (qcMessageSwitch == null) break missingId;

      id = R.id.message_push_group;
      LinearLayout messagePushGroup = ViewBindings.findChildViewById(rootView, id);
      if (messagePushGroup == null) break missingId;

      id = R.id.tv_info_1;
      TextView tvInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo1 == null) break missingId;

      id = R.id.push_rcv;
      RecyclerView pushRcv = ViewBindings.findChildViewById(rootView, id);
      if (pushRcv == null) break missingId;

      // The cast needs the layout root to be a LinearLayout.
      return new ActivityMessagePushBinding((LinearLayout) rootView, binding_titleBar, qcMessageSwitch, messagePushGroup, tvInfo1, pushRcv);
    }
    // The numeric id becomes a resource name so the message names the view rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
