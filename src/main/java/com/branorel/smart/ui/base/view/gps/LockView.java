package com.branorel.smart.ui.base.view.gps;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The lock of a running sport screen: while locked, holding it until its ring is full unlocks the
 * screen (the listener's onLockEnd); releasing early leaves it locked.
 */
public class LockView extends LockBaseView {
    public EndListener listener;
    public boolean locked;

    public LockView(@NonNull Context context) {
        super(context);
    }

    public LockView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLock(boolean locked) {
        this.locked = locked;
    }

    @Override
    public final void hideProgressBar() {
        super.hideProgressBar();
        if (finished && locked && listener != null) {
            listener.onLockEnd();
        }
    }

    public void setListener(EndListener listener) {
        this.listener = listener;
    }

    public interface EndListener {
        void onLockEnd();
    }
}
