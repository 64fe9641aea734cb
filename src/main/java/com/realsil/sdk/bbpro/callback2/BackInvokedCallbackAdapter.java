/*
 * Adapts either a Kotlin Function0 or a Runnable to the platform's OnBackInvokedCallback, picking
 * which one to call from the mode fixed at construction.
 */
package com.realsil.sdk.bbpro.callback2;

import android.window.OnBackInvokedCallback;

import kotlin.jvm.functions.Function0;

public final class BackInvokedCallbackAdapter implements OnBackInvokedCallback {
    // 0: callback is a Function0, otherwise a Runnable
    public final int mode;
    public final Object callback;

    public BackInvokedCallbackAdapter(Object obj, int i) {
        this.mode = i;
        this.callback = obj;
    }

    public final void onBackInvoked() {
        switch (this.mode) {
            case 0:
                ((Function0) this.callback).invoke();
                return;
            // Any mode other than 0 casts callback to Runnable, so a mismatched mode and object
            // fails with ClassCastException on back, not at construction.
            default:
                ((Runnable) this.callback).run();
                return;
        }
    }
}
