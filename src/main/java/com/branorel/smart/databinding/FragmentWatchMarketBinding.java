/*
 * Gives typed access to the MyRecycleView of fragment_watch_market. The inflate overloads inflate
 * the layout and forward its root to bind. bind looks up market_recycler_view, casts the root to
 * ConstraintLayout and calls the private constructor, so bind is the only way to obtain an
 * instance.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.MyRecycleView;

/**
 * View binding for fragment_watch_market.
 */
public final class FragmentWatchMarketBinding implements ViewBinding {
  /**
   * Private; the root is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyRecycleView marketRecyclerView;

  private FragmentWatchMarketBinding(@NonNull ConstraintLayout rootView, @NonNull MyRecycleView marketRecyclerView) {
    this.rootView = rootView;
    this.marketRecyclerView = marketRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWatchMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatchMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_watch_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatchMarketBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.market_recycler_view;
      // findChildViewById searches only beneath rootView's children, so the root itself never
      // counts as a match.
      MyRecycleView marketRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (marketRecyclerView == null) {
        break missingId;
      }

      return new FragmentWatchMarketBinding((ConstraintLayout) rootView, marketRecyclerView);
    }
    // id is still market_recycler_view when this runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
