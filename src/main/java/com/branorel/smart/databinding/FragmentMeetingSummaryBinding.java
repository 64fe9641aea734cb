package com.branorel.smart.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a scrolling summary screen holding one text view for its content.
 */
public final class FragmentMeetingSummaryBinding implements ViewBinding {
    public final NestedScrollView rootView;

    public final TextView summaryText;

    public FragmentMeetingSummaryBinding(NestedScrollView rootView, TextView summaryText) {
        this.rootView = rootView;
        this.summaryText = summaryText;
    }

    /**
     * Returns the scroll container passed in at construction, never a new view.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
