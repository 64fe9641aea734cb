/*
 * Binds the blood pressure guide screen: an included title bar, wrapped at once in
 * LayoutTitleBarBinding, and one guide text under a LinearLayout root. inflate builds the tree
 * from activity_blood_pressure_guide and passes it to bind. bind returns a binding only when both
 * ids are found and otherwise throws a NullPointerException with the missing id's resource name;
 * title_bar is always checked first.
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
 * View binding for activity_blood_pressure_guide: inflate() looks up every view and fails on the first one missing.
 */
public final class ActivityBloodPressureGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvGuideText;

  /**
   * Only bind calls this, after both lookups succeeded, so neither field is null.
   */
  private ActivityBloodPressureGuideBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvGuideText) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvGuideText = tvGuideText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBloodPressureGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the returned root belongs to no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodPressureGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_blood_pressure_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBloodPressureGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRoot == null) {
        break missingId;
      }
      // The wrapping happens before tv_guide_text is searched, so the nested binding is built even
      // when that later lookup then fails.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarRoot);

      id = R.id.tv_guide_text;
      TextView tvGuideText = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideText == null) {
        break missingId;
      }

      return new ActivityBloodPressureGuideBinding((LinearLayout) rootView, titleBar, tvGuideText);
    }
    // Only a break arrives here; getResourceName maps the int id to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
