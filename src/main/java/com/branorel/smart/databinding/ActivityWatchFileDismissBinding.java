/*
 * Binds activity_watch_file_dismiss to a title-bar binding, two TextViews and a confirm Button.
 * inflate creates the tree and passes its root to bind. bind looks up title_bar, tv_files,
 * tv_progress and btn_confirm in that order and builds an instance only when all four exist. The
 * constructor and rootView field are public.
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

/**
 * View binding for activity_watch_file_dismiss: the views its screen uses; inflate() fails fast on a missing view.
 */
public final class ActivityWatchFileDismissBinding implements ViewBinding {
  /**
   * Public, and also returned by the final getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvFiles;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final Button btnConfirm;

  /**
   * Public and does no lookups or checks, so an instance built here directly skips what bind
   * verifies.
   */
  public ActivityWatchFileDismissBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvFiles, @NonNull TextView tvProgress, @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvFiles = tvFiles;
    this.tvProgress = tvProgress;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchFileDismissBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchFileDismissBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; bind receives the inflated root because attachToRoot
    // is false.
    View root = inflater.inflate(R.layout.activity_watch_file_dismiss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatchFileDismissBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // id is updated before each search, so on a break it names the missing view; with tv_progress
    // missing, for example, id is R.id.tv_progress and btn_confirm is never searched.
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // Built from the title_bar subtree, only after the null check.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);
      id = R.id.tv_files;
      TextView tvFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvFiles == null) {
        break missingId;
      }
      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }
      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivityWatchFileDismissBinding((LinearLayout) rootView, titleBar, tvFiles, tvProgress, btnConfirm);
    }
    // A missing tv_progress gives a name of the form package:id/tv_progress in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
