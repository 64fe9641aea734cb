/*
 * Runnable that passes its stored command handler to one of two static DelayMetCommandHandler
 * methods, chosen by the mode fixed at construction: mode 0 runs b, and every other value runs c.
 */
package com.realsil.sdk.bbpro.work;

import androidx.work.impl.background.systemalarm.DelayMetCommandHandler;

public final class DelayMetRunnable implements Runnable {
    public final DelayMetCommandHandler handler;
    public final int mode;

    public DelayMetRunnable(DelayMetCommandHandler delayMetCommandHandler, int i) {
        this.mode = i;
        this.handler = delayMetCommandHandler;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                DelayMetCommandHandler.b(this.handler);
                return;
            default:
                DelayMetCommandHandler.c(this.handler);
                return;
        }
    }
}
