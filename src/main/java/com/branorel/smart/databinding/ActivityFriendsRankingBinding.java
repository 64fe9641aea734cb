/*
 * Binds the activity_friends_ranking layout to nine typed children: a title bar with its own
 * binding, two ImageViews, a LinearLayout, four TextViews and a RecyclerView. The constructor is
 * private, so only bind creates instances; inflate builds the view tree and hands its root to
 * bind. bind stops at the first id it cannot find and throws with that id's resource name, so the
 * lookup order decides what a broken layout reports.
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

/** Typed handles to the views of layout/activity_friends_ranking.xml. */
public final class ActivityFriendsRankingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final ImageView ivTopBg;

  /**
   * Held as a LinearLayout, so the view with id cls_mine must be a LinearLayout or subclass, or
   * the lookup's cast fails with ClassCastException.
   */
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
  public final ImageView ivLike;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only bind calls this, after each view argument has been found by id.
   */
  private ActivityFriendsRankingBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull ImageView ivTopBg, @NonNull LinearLayout clsMine, @NonNull TextView tvRanking, @NonNull TextView tvName, @NonNull TextView tvSteps, @NonNull TextView tvLikeNum, @NonNull ImageView ivLike, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivTopBg = ivTopBg;
    this.clsMine = clsMine;
    this.tvRanking = tvRanking;
    this.tvName = tvName;
    this.tvSteps = tvSteps;
    this.tvLikeNum = tvLikeNum;
    this.ivLike = ivLike;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendsRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendsRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only lends layout params because attaching is never left to the inflater.
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_friends_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendsRankingBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id names the failed lookup. For example, if tv_like_num is missing, the six
    // lookups before it succeed and id is R.id.tv_like_num.
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // Wraps the found title view in its own binding before the next id is tried.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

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

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      // Looks up R.id.recyclerView, not the R.id.recycler_view used by the friends-home binding.
      // The two names are separate ids, so the id in this layout must match this spelling exactly.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast without a prior check; a non-LinearLayout root throws ClassCastException
      // here.
      return new ActivityFriendsRankingBinding((LinearLayout) rootView, titleBar, ivTopBg, clsMine, tvRanking, tvName, tvSteps, tvLikeNum, ivLike, recyclerView);
    }
    // Runs only after a break and names the first missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
