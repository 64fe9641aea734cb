/*
 * Turns each scroll change in a view tree into a Rect of the view's globally visible area and
 * hands it to a coroutine producer scope.
 */
package com.realsil.sdk.bbpro.callback2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import kotlinx.coroutines.channels.ProducerScope;

public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    public final View view;
    public final ProducerScope<Rect> producer;

    public ScrollChangedListener(ProducerScope<Rect> producer, View view){
        this.view = view;
        this.producer = producer;
    }

    @Override
    public void onScrollChanged() {
        // A fresh Rect per event means each value given to the producer is its own object that
        // later scrolls in this class never overwrite.
        Rect scrollBounds = new Rect();
         view.getGlobalVisibleRect(scrollBounds);
         producer.z(scrollBounds);
    }
}
