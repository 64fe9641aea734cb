/*
 * Hold-to-finish end button built on LockBaseView's icon and ring; once the ring's animation ends
 * and the bar is hidden, it calls the listener's onEnd, but only when the ring had filled.
 */
package com.branorel.smart.ui.base.view.gps;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GpsEndView extends LockBaseView {
    public GpsEndListener listener;

    public GpsEndView(@NonNull Context context) {
        super(context);
    }

    public GpsEndView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void hideProgressBar() {
        super.hideProgressBar();
        // finished is true only after a full 360 degree fill, so a ring that ran back to 0 never
        // triggers onEnd.
        if (finished && listener != null) {
            listener.onEnd();
        }

    }

    public GpsEndListener getListener() {
        return listener;
    }

    public void setListener(GpsEndListener listener) {
        this.listener = listener;
    }

    public interface GpsEndListener {
        void onEnd();
    }
}
