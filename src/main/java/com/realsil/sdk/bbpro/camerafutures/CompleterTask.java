/*
 * Runnable that settles a CallbackToFutureAdapter completer. Kind 0 completes it with a null
 * result, and every other kind fails it with an exception saying the OpenGL renderer is not ready
 * for a snapshot.
 */
package com.realsil.sdk.bbpro.camerafutures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CompleterTask implements Runnable {

    public final int kind;

    public final CallbackToFutureAdapter.Completer completer;

    public CompleterTask(CallbackToFutureAdapter.Completer completer, int kind) {
        this.kind = kind;
        this.completer = completer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.completer.set(null);
                return;
            default:
                this.completer.setException(new Exception("Failed to snapshot: OpenGLRenderer not ready."));
                return;
        }
    }
}
