/*
 * Gives the album-to-device screen typed references to its title bar, RecyclerView and two
 * buttons. inflate inflates the layout and delegates to bind, which checks each child in a fixed
 * order and builds the binding only when all four are found, otherwise throwing with the missing
 * id. The root field and constructor are public, so instances can also be built directly, without
 * bind's checks.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_album_to_device: the views its screen uses; inflate() fails fast on a missing view.
 */
public final class ActivityAlbumToDeviceBinding implements ViewBinding {
  /**
   * Public field also returned by getRoot; bind fills it by casting the root to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button btnAdd;

  /**
   * Taken from R.id.btn_send_album, the same id the album binding uses; R.id constants are
   * app-wide, so both layouts share that constant.
   */
  @NonNull
  public final Button btnSend;

  /**
   * Public: creating an instance here bypasses every lookup, so non-null fields depend on the
   * caller.
   */
  public ActivityAlbumToDeviceBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull RecyclerView recyclerView, @NonNull Button btnAdd, @NonNull Button btnSend) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
    this.btnAdd = btnAdd;
    this.btnSend = btnSend;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumToDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumToDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, comes back and reaches bind; parent
    // only shapes LayoutParams.
    View root = inflater.inflate(R.layout.activity_album_to_device, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumToDeviceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A break exits with id still set to the failed lookup, which the code after the block
    // reports.
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // Title bar binding is made before recycler_view is checked; if it throws, later lookups
      // don't run.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }
      id = R.id.btn_send_album;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }
      return new ActivityAlbumToDeviceBinding((LinearLayout) rootView, titleBar, recyclerView, btnAdd, btnSend);
    }
    // Example: with btn_add missing but btn_send_album present, the message still names btn_add,
    // because the lookup stops at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
