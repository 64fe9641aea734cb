package com.branorel.smart.ui.base.view.healthy;

import android.view.View;

class MarqueeView$2 implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Always throws NullPointerException on a click.
        throw null;
    }
}
