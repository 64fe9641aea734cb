/*
 * Callable scheduled as a timeout. When called, it fails the stored completer with a
 * TimeoutException whose message names the watched future and the limit in milliseconds. It does
 * not check whether that future has finished; UploadScheduler cancels the scheduled run when the
 * future completes.
 */
package com.realsil.sdk.bbpro.camerafutures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

public final class TimeoutCallable implements Callable<Object> {

    public final CallbackToFutureAdapter.Completer completer;

    public final ListenableFuture future;

    public final long timeoutMillis;

    public TimeoutCallable(CallbackToFutureAdapter.Completer completer, ListenableFuture listenableFuture, long timeoutMillis) {
        this.completer = completer;
        this.future = listenableFuture;
        this.timeoutMillis = timeoutMillis;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        StringBuilder sb = new StringBuilder("Future[");
        sb.append(this.future);
        sb.append("] is not done within ");
        sb.append(this.timeoutMillis);
        sb.append(" ms.");
        // Returns the Boolean from setException, which is false if the completer was already
        // settled, for example when a 500 ms timeout fires after the future completed but before
        // its cancel ran.
        return this.completer.setException(new TimeoutException(sb.toString()));
    }
}
