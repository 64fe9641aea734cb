/*
 * Binds the music title bar layout's back image, title text and more image to fields. inflate
 * inflates the layout and hands the root to bind. bind checks the three ids in order, then either
 * wraps them with the root or throws, naming the first one missing.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/** View binding for layout_music_title_bar. */
public final class LayoutMusicTitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView moreButton;

  private LayoutMusicTitleBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView tvTitle, @NonNull ImageView moreButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.tvTitle = tvTitle;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMusicTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMusicTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that a given parent only shapes the layout params. Attaching
    // happens just below when requested.
    View root = inflater.inflate(R.layout.layout_music_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMusicTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // back_button is checked first, then tv_title, then more_button. Each miss jumps past the
    // return with id set to that view's id.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) break missingId;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) break missingId;

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) break missingId;

      // The root view must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new LayoutMusicTitleBarBinding((LinearLayout) rootView, backButton, tvTitle, moreButton);
    }
    // getResourceName turns the numeric id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
