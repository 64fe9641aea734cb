/*
 * Pads a view by fixed base values plus the window insets reported for the type mask 655. Padding
 * is recomputed from the stored bases on each dispatch, so repeated calls never accumulate
 * padding.
 */
package com.realsil.sdk.bbpro.insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    public WindowInsetsPaddingListener(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        this.left = leftPadding;
        this.top = topPadding;
        this.right = rightPadding;
        this.bottom = bottomPadding;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        Insets insets = windowInsetsCompat.d(655);
        view.setPadding(
                this.left + insets.left,
                this.top + insets.top,
                this.right + insets.right,
                this.bottom + insets.bottom);
        // The insets are returned unconsumed, so child views still receive them. Example: a base
        // top of 8 with a top inset of 24 gives a top padding of 32.
        return windowInsetsCompat;
    }
}
