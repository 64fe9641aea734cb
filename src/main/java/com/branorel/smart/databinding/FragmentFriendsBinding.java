/*
 * Wraps an inflated fragment_friends layout in one object that holds typed references to its
 * LinearLayout root and eleven child views. One of those children is itself wrapped in a nested
 * title-bar binding. Both inflate overloads create the views and then pass them to bind. bind
 * looks up each child by id in a fixed order and either builds the binding or throws naming the
 * first id it could not find, so a caller never gets a binding with a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/** Typed handles to the views of layout/fragment_friends.xml. */
public final class FragmentFriendsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is not a bare view: bind wraps the view found under title_bar with
   * LayoutFriendsTitleBarBinding.bind, so the title bar's own children are reached through this
   * nested binding.
   */
  @NonNull
  public final LayoutFriendsTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout clsNoLogin;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final LinearLayout clsCoordinatorLayout;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final LinearLayout clsMine;

  @NonNull
  public final TextView tvRanking;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSteps;

  @NonNull
  public final TextView tvLikeNum;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFriendsBinding(@NonNull LinearLayout rootView, @NonNull LayoutFriendsTitleBarBinding titleBar, @NonNull LinearLayout clsNoLogin, @NonNull TextView tvLogin, @NonNull LinearLayout clsCoordinatorLayout, @NonNull ImageView ivTopBg, @NonNull LinearLayout clsMine, @NonNull TextView tvRanking, @NonNull TextView tvName, @NonNull TextView tvSteps, @NonNull TextView tvLikeNum, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.clsNoLogin = clsNoLogin;
    this.tvLogin = tvLogin;
    this.clsCoordinatorLayout = clsCoordinatorLayout;
    this.ivTopBg = ivTopBg;
    this.clsMine = clsMine;
    this.tvRanking = tvRanking;
    this.tvName = tvName;
    this.tvSteps = tvSteps;
    this.tvLikeNum = tvLikeNum;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static FragmentFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only so it can supply layout parameters for the root, while
   * the attach flag there is always false. Attaching, when asked, happens afterwards through
   * addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static FragmentFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and a LinearLayout, because the final step casts it.
   */
  @NonNull
  public static FragmentFriendsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id and breaks out of this block on a miss, so after the
    // block id still holds the id that failed. The lookup order decides which id is reported when
    // several are absent.
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // If the title bar's own children are missing, the nested bind fails here, before any later
      // id is checked.
      LayoutFriendsTitleBarBinding titleBar = LayoutFriendsTitleBarBinding.bind(titleBarView);

      id = R.id.cls_no_login;
      LinearLayout clsNoLogin = ViewBindings.findChildViewById(rootView, id);
      if (clsNoLogin == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.cls_coordinator_layout;
      LinearLayout clsCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (clsCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.cls_mine;
      LinearLayout clsMine = ViewBindings.findChildViewById(rootView, id);
      if (clsMine == null) {
        break missingId;
      }

      id = R.id.tv_ranking;
      TextView tvRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvRanking == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_steps;
      TextView tvSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvSteps == null) {
        break missingId;
      }

      id = R.id.tv_like_num;
      TextView tvLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeNum == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentFriendsBinding((LinearLayout) rootView, titleBar, clsNoLogin, tvLogin, clsCoordinatorLayout, ivTopBg, clsMine, tvRanking, tvName, tvSteps, tvLikeNum, recyclerView);
    }
    // Reached only through a break; it turns the failing id into its resource name. For example,
    // if tv_steps is missing, tv_ranking and tv_name have already been found and the message names
    // tv_steps.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
