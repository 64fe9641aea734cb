/*
 * Exposes the nickname screen's views from the fragment_nick_name layout: a LinearLayout root, a
 * TextView, an EditText and an ImageView. Both inflate overloads create the layout and pass its
 * root to bind(), which resolves btn_next, et_nick_name and iv_avatar in that order.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for fragment_nick_name; every field is non-null once built, and inflate()/bind() fail fast
 * instead of returning a partial binding.
 */
public final class FragmentNickNameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final EditText etNickName;

  @NonNull
  public final ImageView ivAvatar;

  public FragmentNickNameBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext, @NonNull EditText etNickName, @NonNull ImageView ivAvatar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etNickName = etNickName;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNickNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNickNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params are generated from it; attaching is left
    // to addView so the inflater returns the new root rather than parent. With attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_nick_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNickNameBinding bind(@NonNull View rootView) {
    // The first missing view is named in the error below.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the view that failed; with
    // et_nick_name absent, the message ends in com.branorel.smart:id/et_nick_name.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_nick_name;
      EditText etNickName = ViewBindings.findChildViewById(rootView, id);
      if (etNickName == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      return new FragmentNickNameBinding((LinearLayout) rootView, btnNext, etNickName, ivAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
