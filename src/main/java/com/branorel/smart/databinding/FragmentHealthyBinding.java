/*
 * Binds the fragment_healthy layout, whose root is a DrawerLayout, to typed fields for nine child
 * views: a title, a card, four text rows, a swipe-refresh container, a nested scroll view and a
 * list. Inflation always goes through bind, which searches for the children in declaration order
 * and throws on the first absent id rather than returning a partly filled object. The drawer
 * itself is not looked up by id; the root passed to bind serves as both rootView and drawerLayout.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for fragment_healthy: inflate() looks up every view and fails on the first one missing.
 */
public final class FragmentHealthyBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot typed as DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as rootView, since the constructor assigns both from one argument; there is no
   * separate drawer id for bind to check.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout cardFriends;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvLoveSpace;

  @NonNull
  public final TextView tvHourFormat;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Takes one fewer view than there are public fields, because drawerLayout is derived from
   * rootView.
   */
  private FragmentHealthyBinding(@NonNull DrawerLayout rootView, @NonNull TextView titleView, @NonNull LinearLayout cardFriends, @NonNull TextView tvAvatar, @NonNull TextView tvLoveSpace, @NonNull TextView tvHourFormat, @NonNull TextView tvAbout, @NonNull SwipeRefreshLayout refreshLayout, @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.drawerLayout = rootView;
    this.titleView = titleView;
    this.cardFriends = cardFriends;
    this.tvAvatar = tvAvatar;
    this.tvLoveSpace = tvLoveSpace;
    this.tvHourFormat = tvHourFormat;
    this.tvAbout = tvAbout;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHealthyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach false, so any attaching goes through addView exactly once. parent
   * still lends layout parameters and must be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentHealthyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_healthy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHealthyBinding bind(@NonNull View rootView) {
    int id;
    // Break target for a failed lookup; id is assigned before each search so the error path can
    // name the id that was missing.
    missingId: {
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.card_friends;
      LinearLayout cardFriends = ViewBindings.findChildViewById(rootView, id);
      if (cardFriends == null) {
        break missingId;
      }

      id = R.id.tv_avatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_love_space;
      TextView tvLoveSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvLoveSpace == null) {
        break missingId;
      }

      id = R.id.tv_hour_format;
      TextView tvHourFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvHourFormat == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast to DrawerLayout requires that bind was given this layout's root; any other root
      // type fails here with ClassCastException, after all nine lookups have succeeded.
      return new FragmentHealthyBinding((DrawerLayout) rootView, titleView, cardFriends, tvAvatar, tvLoveSpace, tvHourFormat, tvAbout, refreshLayout, scrollView, recyclerView);
    }
    // Example: in a layout without scrollView, titleView through refreshLayout are found, the
    // block breaks on scrollView, and the message names scrollView's resource; recyclerView is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
