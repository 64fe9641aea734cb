/*
 * Binds activity_background_running_guide_two. bind checks the notification settings button, the
 * title bar and the guide text in that order inside a labelled block, and leaves the block at the
 * first one missing so the shared tail can throw a NullPointerException naming that id. Only when
 * all three are found does it build the binding. The constructor then reads the three step rows
 * itself, outside that check.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QSettingItem;

/**
 * View binding for activity_background_running_guide_two: the title bar, the guide text and the
 * button that opens the notification access settings, and the guide's step rows.
 */
public final class ActivityBackgroundRunningGuideTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNotificationSetting;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvGuideText;

  /** The guide's steps 2 to 4, each marked when the user says it is done. */
  @NonNull
  public final QSettingItem step2Item, step3Item, step4Item;

  private ActivityBackgroundRunningGuideTwoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNotificationSetting, @NonNull LayoutTitleBarBinding titleBar,
      @NonNull TextView tvGuideText) {
    this.rootView = rootView;
    this.btnNotificationSetting = btnNotificationSetting;
    this.titleBar = titleBar;
    this.tvGuideText = tvGuideText;
    // These rows are read with plain findViewById on the root, not through bind's checked lookup.
    // A layout without guide_step2, guide_step3 or guide_step4 therefore leaves the matching field
    // null instead of throwing.
    this.step2Item = rootView.findViewById(R.id.guide_step2);
    this.step3Item = rootView.findViewById(R.id.guide_step3);
    this.step4Item = rootView.findViewById(R.id.guide_step4);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackgroundRunningGuideTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackgroundRunningGuideTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_background_running_guide_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackgroundRunningGuideTwoBinding bind(@NonNull View rootView) {
    // id always holds the id of the view being looked up, so after a break it names exactly the
    // one that was missing.
    int id;
    missingId: {
      id = R.id.btnNotificationSetting;
      Button btnNotificationSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationSetting == null) {
        break missingId;
      }
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is wrapped in its own binding as soon as it is found, before the guide text
      // lookup runs.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);
      id = R.id.tvGuideText;
      TextView tvGuideText = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideText == null) {
        break missingId;
      }
      return new ActivityBackgroundRunningGuideTwoBinding((LinearLayout) rootView,
          btnNotificationSetting, binding_titleBar, tvGuideText);
    }
    // Reached only by a break. For example, if tvGuideText is absent, id still holds
    // R.id.tvGuideText and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
