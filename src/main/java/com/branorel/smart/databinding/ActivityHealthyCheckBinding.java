/*
 * Binds the activity_healthy_check layout. inflate() creates the tree, and bind() resolves by id,
 * in this order, the title bar (wrapped in its own LayoutTitleBarBinding), the check box, the list
 * background container and the setting item. The resulting object only holds these references, and
 * nothing in it changes after construction.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QSettingItem;

/**
 * View binding for activity_healthy_check: the views its screen uses; inflate() fails fast on a missing view.
 */
public final class ActivityHealthyCheckBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final CheckBox cbHr;

  @NonNull
  public final LinearLayout vListBg;

  @NonNull
  public final QSettingItem itemTempCustom;

  /**
   * Public, so a caller can also assemble a binding from views it already holds. Only bind()
   * checks that each view exists.
   */
  public ActivityHealthyCheckBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull CheckBox cbHr, @NonNull LinearLayout vListBg, @NonNull QSettingItem itemTempCustom) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.cbHr = cbHr;
    this.vListBg = vListBg;
    this.itemTempCustom = itemTempCustom;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthyCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthyCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it shape the root's LayoutParams, but attachToRoot stays false so
    // the returned view is the inflated root itself. Attaching follows, and it requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_healthy_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthyCheckBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // The title bar is a nested layout, so its root view is handed to LayoutTitleBarBinding.bind
      // instead of being stored directly.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);
      id = R.id.cb_hr;
      CheckBox cbHr = ViewBindings.findChildViewById(rootView, id);
      if (cbHr == null) {
        break missingId;
      }
      id = R.id.v_list_bg;
      LinearLayout vListBg = ViewBindings.findChildViewById(rootView, id);
      if (vListBg == null) {
        break missingId;
      }
      id = R.id.item_temp_custom;
      QSettingItem itemTempCustom = ViewBindings.findChildViewById(rootView, id);
      if (itemTempCustom == null) {
        break missingId;
      }
      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityHealthyCheckBinding((LinearLayout) rootView, titleBar, cbHr, vListBg, itemTempCustom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
