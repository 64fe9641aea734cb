package com.branorel.smart.ui.base.view.healthy;

import android.view.ViewTreeObserver;

class MarqueeView$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public final void onGlobalLayout() {
        // Always throws NullPointerException when layout is reported.
        throw null;
    }
}
