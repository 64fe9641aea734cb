/*
 * Binds the activity_friends_home layout to nine typed children: a title bar with its own binding,
 * two ImageViews, five TextViews and a RecyclerView. The constructor is private, so instances come
 * only from bind, which inflate reaches after it creates the view tree. bind tries the ids in
 * field order. On the first id not found it throws a NullPointerException carrying that id's
 * resource name, so it never returns a partial binding.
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

/** Typed handles to the views of layout/activity_friends_home.xml. */
public final class ActivityFriendsHomeBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, unlike the public child fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSteps;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final TextView tvLikeNum;

  @NonNull
  public final TextView tvStepList;

  @NonNull
  public final TextView tvDeleteFriend;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only bind calls this, after every view argument has passed its null check.
   */
  private ActivityFriendsHomeBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull ImageView ivTopBg, @NonNull TextView tvName, @NonNull TextView tvSteps, @NonNull ImageView ivLike, @NonNull TextView tvLikeNum, @NonNull TextView tvStepList, @NonNull TextView tvDeleteFriend, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivTopBg = ivTopBg;
    this.tvName = tvName;
    this.tvSteps = tvSteps;
    this.ivLike = ivLike;
    this.tvLikeNum = tvLikeNum;
    this.tvStepList = tvStepList;
    this.tvDeleteFriend = tvDeleteFriend;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendsHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendsHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root itself, which
    // bind needs. Attaching is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_friends_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendsHomeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for every failed lookup. Code after it runs only on a
    // break, because a full success returns from inside the block.
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // The title view is turned into its own LayoutTitleBarBinding before the remaining ids are
      // checked.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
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

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.tv_like_num;
      TextView tvLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeNum == null) {
        break missingId;
      }

      id = R.id.tv_step_list;
      TextView tvStepList = ViewBindings.findChildViewById(rootView, id);
      if (tvStepList == null) {
        break missingId;
      }

      id = R.id.tv_delete_friend;
      TextView tvDeleteFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteFriend == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // This is the last lookup, so a missing RecyclerView is reported only after the eight
      // earlier children were found and the title bar binding was built.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // None of the lookups checks the root's own type. A layout whose root is not a LinearLayout
      // fails here with ClassCastException.
      return new ActivityFriendsHomeBinding((LinearLayout) rootView, titleBar, ivTopBg, tvName, tvSteps, ivLike, tvLikeNum, tvStepList, tvDeleteFriend, recyclerView);
    }
    // id still holds the id of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
