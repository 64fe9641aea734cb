/*
 * Exposes the activity_breath_home layout as typed fields: a title-bar binding, the recent-data
 * card, layoutEmptyData, layoutRecentData, the recycler_categories list and two recent-value
 * texts. bind() fetches each one by id in declared order and throws on the first one not found.
 * inflate() only builds the view tree and routes it into bind().
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/** View binding for activity_breath_home (the breathing home): the recent-data card and the grid of categories. */
public final class ActivityBreathHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout cardRecentData;

  /**
   * Typed as a TextView: bind() casts whatever view has layout_empty_data to that type, so the
   * layout must declare a TextView or a subclass there.
   */
  @NonNull
  public final TextView layoutEmptyData;

  /**
   * Held as its own field beside layoutEmptyData. This class never changes the visibility of
   * either view.
   */
  @NonNull
  public final LinearLayout layoutRecentData;

  @NonNull
  public final RecyclerView recyclerCategories;

  @NonNull
  public final TextView tvRecentAverage;

  @NonNull
  public final TextView tvRecentDuration;

  private ActivityBreathHomeBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull LinearLayout cardRecentData, @NonNull TextView layoutEmptyData, @NonNull LinearLayout layoutRecentData, @NonNull RecyclerView recyclerCategories, @NonNull TextView tvRecentAverage, @NonNull TextView tvRecentDuration) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.cardRecentData = cardRecentData;
    this.layoutEmptyData = layoutEmptyData;
    this.layoutRecentData = layoutRecentData;
    this.recyclerCategories = recyclerCategories;
    this.tvRecentAverage = tvRecentAverage;
    this.tvRecentDuration = tvRecentDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBreathHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBreathHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false so the call returns the layout root. When a parent is given,
    // LayoutInflater still fills in layout params of the parent's type.
    View root = inflater.inflate(R.layout.activity_breath_home, parent, false);
    if (attachToParent) {
      // Attaches by hand; a null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBreathHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // Builds the nested binding for the title bar. The lookups that follow still search from
      // rootView, not from inside the title bar.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);
      id = R.id.card_recent_data;
      LinearLayout cardRecentData = ViewBindings.findChildViewById(rootView, id);
      if (cardRecentData == null) {
        break missingId;
      }
      id = R.id.layout_empty_data;
      TextView layoutEmptyData = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyData == null) {
        break missingId;
      }
      id = R.id.layout_recent_data;
      LinearLayout layoutRecentData = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecentData == null) {
        break missingId;
      }
      id = R.id.recycler_categories;
      RecyclerView recyclerCategories = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategories == null) {
        break missingId;
      }
      id = R.id.tv_recent_average;
      TextView tvRecentAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentAverage == null) {
        break missingId;
      }
      id = R.id.tv_recent_duration;
      TextView tvRecentDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentDuration == null) {
        break missingId;
      }
      // The cast happens last, so a root that is not a LinearLayout fails with ClassCastException
      // only after every id was found.
      return new ActivityBreathHomeBinding((LinearLayout) rootView, titleBar, cardRecentData, layoutEmptyData, layoutRecentData, recyclerCategories, tvRecentAverage, tvRecentDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
