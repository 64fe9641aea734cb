/*
 * Binds the activity_watch_face_install layout: a title-bar binding found under layout_title, an
 * ImageView, two TextViews and a ProgressBar. inflate creates the tree, and bind looks up the five
 * ids in order. It returns a binding only when all exist and otherwise throws with the first
 * missing id's name.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_watch_face_install.
 */
public final class ActivityWatchFaceInstallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.layout_title rather than title_bar, so the nested title bar in this layout
   * must carry that id.
   */
  @NonNull
  public final LayoutTitleBarBinding layoutTitle;

  @NonNull
  public final ImageView imageWatchFace;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ProgressBar pbInstall;

  @NonNull
  public final TextView tvInstall;

  private ActivityWatchFaceInstallBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding layoutTitle, @NonNull ImageView imageWatchFace, @NonNull TextView tvName, @NonNull ProgressBar pbInstall, @NonNull TextView tvInstall) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.imageWatchFace = imageWatchFace;
    this.tvName = tvName;
    this.pbInstall = pbInstall;
    this.tvInstall = tvInstall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchFaceInstallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchFaceInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the inflated root; the parent only shapes layout params,
    // and the optional addView follows.
    View root = inflater.inflate(R.layout.activity_watch_face_install, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatchFaceInstallBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it on the missing view; without pb_install,
    // for example, the first three lookups pass and tv_install is never searched.
    missingId: {
      id = R.id.layout_title;
      View layoutTitleView = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleView == null) {
        break missingId;
      }
      // The nested binding sees only the layout_title subtree.
      LayoutTitleBarBinding layoutTitle = LayoutTitleBarBinding.bind(layoutTitleView);

      id = R.id.image_watch_face;
      ImageView imageWatchFace = ViewBindings.findChildViewById(rootView, id);
      if (imageWatchFace == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.pb_install;
      ProgressBar pbInstall = ViewBindings.findChildViewById(rootView, id);
      if (pbInstall == null) {
        break missingId;
      }

      id = R.id.tv_install;
      TextView tvInstall = ViewBindings.findChildViewById(rootView, id);
      if (tvInstall == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a LinearLayout.
      return new ActivityWatchFaceInstallBinding((LinearLayout) rootView, layoutTitle, imageWatchFace, tvName, pbInstall, tvInstall);
    }
    // The full resource name, of the form package:id/pb_install, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
