package com.branorel.smart.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branorel.smart.ui.base.view.MyRecycleView;

/**
 * Binding for the market screen, holding a constraint-layout root and its custom list view.
 */
public final class FragmentWatchMarketBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final MyRecycleView marketRecyclerView;

    public FragmentWatchMarketBinding(ConstraintLayout rootView, MyRecycleView marketRecyclerView) {
        this.rootView = rootView;
        this.marketRecyclerView = marketRecyclerView;
    }

    /**
     * Returns the root passed in at construction; the list view is a child of it.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
