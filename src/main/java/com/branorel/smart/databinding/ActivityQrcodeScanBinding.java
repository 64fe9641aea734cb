/*
 * Binds activity_qrcode_scan to four required children: a title bar wrapped as a
 * LayoutTitleBarBinding, a preview frame, a flashlight image and an album text. inflate makes the
 * layout, adds it to the parent only on request, and delegates to bind. bind looks the children up
 * in order and throws a NullPointerException naming the first missing id, so a binding that is
 * returned has every field set.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/** View binding for activity_qrcode_scan: the views its screen uses. */
public final class ActivityQrcodeScanBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final FrameLayout previewView;

  @NonNull
  public final ImageView ivFlashlight;

  @NonNull
  public final TextView tvAlbum;

  private ActivityQrcodeScanBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull FrameLayout previewView, @NonNull ImageView ivFlashlight, @NonNull TextView tvAlbum) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.previewView = previewView;
    this.ivFlashlight = ivFlashlight;
    this.tvAlbum = tvAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment happens below through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qrcode_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeScanBinding bind(@NonNull View rootView) {
    // The first missing view is named in the error below.
    int id;
    missingId: {
      id = R.id.title_bar;
      // Looked up as a plain View, then wrapped by LayoutTitleBarBinding.bind, which handles the
      // title bar's own children.
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.preview_view;
      FrameLayout previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.iv_flashlight;
      ImageView ivFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashlight == null) {
        break missingId;
      }

      id = R.id.tv_album;
      TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      // The arguments must follow the constructor's order: title bar, preview, flashlight, album.
      // The cast requires a LinearLayout root.
      return new ActivityQrcodeScanBinding((LinearLayout) rootView, titleBar, previewView, ivFlashlight, tvAlbum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
