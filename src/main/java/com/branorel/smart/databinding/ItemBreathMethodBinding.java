package com.branorel.smart.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a single list row holding one text view inside a constraint layout.
 */
public final class ItemBreathMethodBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView textView;

    public ItemBreathMethodBinding(ConstraintLayout rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    /**
     * Returns the row root passed in at construction, which owns the text view.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
