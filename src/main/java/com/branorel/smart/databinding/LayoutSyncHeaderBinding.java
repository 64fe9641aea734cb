/*
 * Binds the sync header layout's single sync image to a field. Both inflate overloads funnel into
 * bind, which either returns the root and image together or throws, naming the missing id.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/** View binding for layout_sync_header: the row above a day's data detail with its sync icon. */
public final class LayoutSyncHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSync;

  private LayoutSyncHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSync) {
    this.rootView = rootView;
    this.ivSync = ivSync;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSyncHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSyncHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent with attachToRoot false, so the parent only supplies layout params
    // until the explicit add below.
    View root = inflater.inflate(R.layout.layout_sync_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSyncHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With one required view, the only id that can be reported missing is iv_sync.
    missingId: {
      id = R.id.iv_sync;
      ImageView ivSync = ViewBindings.findChildViewById(rootView, id);
      if (ivSync == null) {
        break missingId;
      }
      // rootView must be a LinearLayout for this cast to succeed.
      return new LayoutSyncHeaderBinding((LinearLayout) rootView, ivSync);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
