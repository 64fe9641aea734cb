/*
 * Holds typed references to the views of a title-bar layout built around a RelativeLayout root.
 * The static bind method looks up six child views by resource ID in a fixed order, and either
 * builds the binding from them or throws an exception naming the first ID it could not find;
 * getRoot then returns the root it was given.
 */
package com.branorel.smart.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;

public final class LayoutTitleBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageShare;

  @NonNull
  public final ImageView navigateBefore;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView title;

  public LayoutTitleBarBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ImageView imageShare, @NonNull ImageView navigateBefore, @NonNull ImageView rightImage,
      @NonNull TextView rightText, @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.imageShare = imageShare;
    this.navigateBefore = navigateBefore;
    this.rightImage = rightImage;
    this.rightText = rightText;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a RelativeLayout already inflated with this layout. Each lookup
   * assigns id before searching, so breaking out of missingId leaves id on the view not found; for
   * example, if image_share is absent, the divider check passes, the exception names image_share,
   * and the later views are never looked up.
   */
  @NonNull
  public static LayoutTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_share;
      ImageView imageShare = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageShare == null) {
        break missingId;
      }

      id = R.id.ivNavigateBefore;
      ImageView navigateBefore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (navigateBefore == null) {
        break missingId;
      }

      // The cast runs only after three lookups have succeeded, so a root that is not a
      // RelativeLayout fails here with ClassCastException rather than with the missing-view
      // exception.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tvRightImage;
      ImageView rightImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.tvRightText;
      TextView rightText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutTitleBarBinding(root, divider, imageShare,
          navigateBefore, rightImage, rightText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
