/*
 * Runnable that cancels a stored ScheduledFuture with interruption allowed. The kind value selects
 * a branch, but both branches call cancel(true), so kind has no effect on behavior.
 */
package com.realsil.sdk.bbpro.camerafutures;

import java.util.concurrent.ScheduledFuture;

public final class CancelFutureTask implements Runnable {

    public final int kind;

    public final ScheduledFuture future;

    public CancelFutureTask(ScheduledFuture future, int kind) {
        this.kind = kind;
        this.future = future;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.future.cancel(true);
                return;
            default:
                this.future.cancel(true);
                return;
        }
    }
}
