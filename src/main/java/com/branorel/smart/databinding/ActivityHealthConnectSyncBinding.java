/*
 * Binds the activity_health_connect_sync layout to typed fields. inflate() builds the view tree
 * and hands its root to bind(). bind() looks up the title bar, the text view, the switch and the
 * help text by id, and wraps the title bar in its own LayoutTitleBarBinding. The fields are set
 * once in the constructor, and bind() either returns an instance with every field set or throws,
 * so callers never see a null field.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/** View binding for activity_health_connect_sync: title bar, sync switch, its text, help link. */
public final class ActivityHealthConnectSyncBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvHealthConnect;

  @NonNull
  public final SwitchCompat switchSync;

  @NonNull
  public final TextView tvHelp;

  /**
   * Private, so instances come only from bind(), after every view has been found.
   */
  private ActivityHealthConnectSyncBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvHealthConnect,
      @NonNull SwitchCompat switchSync, @NonNull TextView tvHelp) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvHealthConnect = tvHealthConnect;
    this.switchSync = switchSync;
    this.tvHelp = tvHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthConnectSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthConnectSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout's own root rather than the parent, which
    // is what bind() needs, while the parent still supplies the LayoutParams type. Attaching is
    // then done by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_health_connect_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthConnectSyncBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first view not found.
    // Because the return sits inside the block, the code after it runs only on a miss.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.tv_health_connect;
      TextView tvHealthConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthConnect == null) {
        break missingId;
      }

      id = R.id.switch_sync;
      SwitchCompat switchSync = ViewBindings.findChildViewById(rootView, id);
      if (switchSync == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      return new ActivityHealthConnectSyncBinding((LinearLayout) rootView, binding_titleBar,
          tvHealthConnect, switchSync, tvHelp);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message names the
    // missing view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
