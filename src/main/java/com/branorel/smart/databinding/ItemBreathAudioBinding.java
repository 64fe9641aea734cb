/*
 * Binds item_breath_audio, a LinearLayout holding a title text view and two image views, ivCheck
 * and ivAction. The inflate overloads create the tree and pass its root to bind, which finds
 * tv_title, iv_check and iv_action in that order and only then calls the private constructor, so a
 * binding always holds all three views.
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

/**
 * View binding for item_breath_audio: the views its screen uses, found by id once the layout is inflated.
 */
public final class ItemBreathAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivAction;

  private ItemBreathAudioBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivCheck, @NonNull ImageView ivAction) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivCheck = ivCheck;
    this.ivAction = ivAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBreathAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent no container layout params are applied to the root, and it is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBreathAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; attachment happens through addView only
    // when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_breath_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBreathAudioBinding bind(@NonNull View rootView) {
    int id;
    // A lookup returning null breaks out with id still set to that view's id; for example a
    // missing iv_check ends the block after two lookups and the error names iv_check.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_action;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemBreathAudioBinding((LinearLayout) rootView, tvTitle, ivCheck, ivAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
