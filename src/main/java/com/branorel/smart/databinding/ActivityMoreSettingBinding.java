/*
 * Binds the activity_more_setting layout, which needs just the title bar and one setting item;
 * inflate delegates to bind, which throws a NullPointerException naming whichever of the two ids
 * it fails to find first.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QSettingItem;

/** View binding for activity_more_setting. */
public final class ActivityMoreSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final QSettingItem qcMoreFactory;

  private ActivityMoreSettingBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull QSettingItem qcMoreFactory) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.qcMoreFactory = qcMoreFactory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflated with no parent and left unattached.
   */
  @NonNull
  public static ActivityMoreSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attaching stays manual; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_more_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreSettingBinding bind(@NonNull View rootView) {
    int id;
    // If title_bar is missing, qc_more_factory is never looked up, so the error names title_bar
    // even when both are absent.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) break missingId;
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.qc_more_factory;
      QSettingItem qcMoreFactory = ViewBindings.findChildViewById(rootView, id);
      if (qcMoreFactory == null) break missingId;

      // Reached only when both lookups succeeded; the root must be a LinearLayout for the cast.
      return new ActivityMoreSettingBinding((LinearLayout) rootView, binding_titleBar, qcMoreFactory);
    }
    // Runs only after a break, with id naming the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
