/*
 * Binds activity_background_running_guide_one to typed fields: the constructor finds the title bar
 * and the settings text view by id and wraps the title bar in its own LayoutTitleBarBinding. Both
 * inflate overloads end in bind, so the lookups and their failure check run the same way however
 * the layout was created. A missing id stops construction with an exception naming it.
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
 * View binding for activity_background_running_guide_one (background running guide, level 1): the title bar and the go-to-settings button.
 */
public final class ActivityBackgroundRunningGuideOneBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final LayoutTitleBarBinding titleBar;
  @NonNull public final TextView tvGoSetting;

  private ActivityBackgroundRunningGuideOneBinding(@NonNull View root) {
    // The root is cast without a check, so binding a view whose root is not a LinearLayout fails
    // here with ClassCastException before any lookup runs.
    this.rootView = (LinearLayout) root;
    // The title bar is looked up first; if it is missing, the exception names title_bar and
    // tv_go_setting is never searched.
    this.titleBar = LayoutTitleBarBinding.bind(find(root, R.id.title_bar));
    this.tvGoSetting = find(root, R.id.tv_go_setting);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackgroundRunningGuideOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackgroundRunningGuideOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_background_running_guide_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackgroundRunningGuideOneBinding bind(@NonNull View rootView) {
    return new ActivityBackgroundRunningGuideOneBinding(rootView);
  }

  /** The view of that id; a missing one fails naming it. */
  private static <T extends View> T find(View root, int id) {
    // findChildViewById searches the root's descendants, and getResourceName turns the int id into
    // its full package:type/name form for the message.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
