/*
 * Maps activity_system_setting to a LinearLayout root holding the included title bar, bound as a
 * nested LayoutTitleBarBinding, and three QSettingItem rows. bind is the one place lookups happen,
 * and both inflate overloads feed it. It returns a complete object or throws with the resource
 * name of the first view it could not find.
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

/** View binding for activity_system_setting. */
public final class ActivitySystemSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final QSettingItem qcMoreRestart;

  @NonNull
  public final QSettingItem qcMoreRestart2;

  @NonNull
  public final QSettingItem qcMoreFactory;

  /**
   * Private: the four views reach it only after bind has found each of them.
   */
  private ActivitySystemSettingBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull QSettingItem qcMoreRestart, @NonNull QSettingItem qcMoreRestart2, @NonNull QSettingItem qcMoreFactory) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.qcMoreRestart = qcMoreRestart;
    this.qcMoreRestart2 = qcMoreRestart2;
    this.qcMoreFactory = qcMoreFactory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters because attachToRoot is false; when attachToParent is
   * true, parent must be non-null.
   */
  @NonNull
  public static ActivitySystemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_system_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title bar is checked first, so a layout lacking it reports title_bar even if the
      // setting rows are also gone; its nested binding is built before the rows are searched.
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) break missingId;
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.qc_more_restart;
      QSettingItem qcMoreRestart = ViewBindings.findChildViewById(rootView, id);
      if (qcMoreRestart == null) break missingId;

      id = R.id.qc_more_restart2;
      QSettingItem qcMoreRestart2 = ViewBindings.findChildViewById(rootView, id);
      if (qcMoreRestart2 == null) break missingId;

      id = R.id.qc_more_factory;
      QSettingItem qcMoreFactory = ViewBindings.findChildViewById(rootView, id);
      if (qcMoreFactory == null) break missingId;

      return new ActivitySystemSettingBinding((LinearLayout) rootView, binding_titleBar, qcMoreRestart, qcMoreRestart2, qcMoreFactory);
    }
    // id still holds the lookup that returned null, because each assignment to id comes just
    // before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
