/*
 * Wraps the fragment_home_muslim layout: a LinearLayout root plus eight children, namely a
 * RecyclerView, a SmartRefreshLayout, a ScrollView and five text views. There is only one inflate,
 * and it passes no parent; bind then looks up each child by id and throws on the first one that is
 * absent. Because bind is public, a root inflated elsewhere can be bound directly, as long as it
 * is this layout's LinearLayout root.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.widget.ScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;

/**
 * View binding for fragment_home_muslim: the title row with its share and more buttons, and the
 * pull-to-refresh scroll view holding the next prayer and the day's prayer times.
 */
public final class FragmentHomeMuslimBinding implements ViewBinding {
  /**
   * Public field, and also the value of getRoot, which keeps the LinearLayout type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvNextWorshipName;

  @NonNull
  public final TextView tvNextWorshipTime;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTitle;

  /**
   * Public constructor that stores whatever views it is given without checks, so only bind
   * enforces that they exist.
   */
  public FragmentHomeMuslimBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contentView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ScrollView scrollView, @NonNull TextView tvMore,
      @NonNull TextView tvNextWorshipName, @NonNull TextView tvNextWorshipTime,
      @NonNull TextView tvShare, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.tvMore = tvMore;
    this.tvNextWorshipName = tvNextWorshipName;
    this.tvNextWorshipTime = tvNextWorshipTime;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with a null parent means the root's own layout attributes are not turned into layout
   * parameters. The caller must attach the returned root and get its parameters from the container
   * it is added to. There is no overload that takes a parent.
   */
  @NonNull
  public static FragmentHomeMuslimBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.fragment_home_muslim, null, false);
    return bind(rootView);
  }

  @NonNull
  public static FragmentHomeMuslimBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still set to the id searched, skipping the
    // constructor.
    missingId: {
      id = R.id.content_view;
      RecyclerView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }
      id = R.id.tv_next_worship_name;
      TextView tvNextWorshipName = ViewBindings.findChildViewById(rootView, id);
      if (tvNextWorshipName == null) {
        break missingId;
      }
      id = R.id.tv_next_worship_time;
      TextView tvNextWorshipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNextWorshipTime == null) {
        break missingId;
      }
      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // Reached only if all eight lookups found a view; the cast fails if the root is not a
      // LinearLayout.
      return new FragmentHomeMuslimBinding((LinearLayout) rootView, contentView, refreshLayout,
          scrollView, tvMore, tvNextWorshipName, tvNextWorshipTime, tvShare, tvTitle);
    }
    // For example, when tv_share is missing, the six earlier lookups succeed and the message names
    // tv_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
