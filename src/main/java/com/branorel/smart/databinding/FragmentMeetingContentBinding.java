package com.branorel.smart.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a scrolling screen whose only child view held here is a list; the scroll container
 * is the root.
 */
public final class FragmentMeetingContentBinding implements ViewBinding {
    public final NestedScrollView rootView;

    public final RecyclerView recyclerView;

    public FragmentMeetingContentBinding(NestedScrollView rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the scroll container passed in at construction, never a new view.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
