/*
 * Binds the activity_image_room_in layout: the title bar, wrapped in its own
 * LayoutTitleBarBinding, and one ImageView. inflate() builds the tree and passes its root to
 * bind(). bind() finds both views by id and either returns a binding or throws naming the missing
 * one.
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

/**
 * View binding for activity_image_room_in: the views its screen uses; inflate() fails fast on a missing view.
 */
public final class ActivityImageRoomInBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final ImageView imageRoomIn;

  /**
   * Public, so a binding can also be built from existing views; only bind() checks that they were
   * found.
   */
  public ActivityImageRoomInBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull ImageView imageRoomIn) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.imageRoomIn = imageRoomIn;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageRoomInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageRoomInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root for bind(), with the parent only
    // informing LayoutParams. Attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_room_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageRoomInBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);
      id = R.id.image_room_in;
      ImageView imageRoomIn = ViewBindings.findChildViewById(rootView, id);
      if (imageRoomIn == null) {
        break missingId;
      }
      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ActivityImageRoomInBinding((LinearLayout) rootView, titleBar, imageRoomIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
