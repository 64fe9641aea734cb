/*
 * Serves two unrelated roles, and the meaning of target and argument depends on which one is in
 * use. As a resolver, it mirrors a source future into the adapter's future and fails that future
 * with a timeout if the source has not finished within delayMillis. Once the source completes, it
 * cancels the scheduled timeout. As a critical section, it adds delayMillis to the value from
 * uploader.g.a() and passes the sum with the transport context to uploader.c.H0.
 */
package com.realsil.sdk.bbpro.camerafutures;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.common.util.concurrent.ListenableFuture;
import com.realsil.sdk.bbpro.tasks.TimeoutTask;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class UploadScheduler implements CallbackToFutureAdapter.Resolver, SynchronizationGuard.CriticalSection {

    /**
     * 0 selects the TimeoutCallable path in attachCompleter, and any other value uses TimeoutTask;
     * execute ignores it.
     */
    public final int kind;

    /** The future to time out, or the {@link Uploader}. */
    public final Object target;

    /** The scheduling executor, or the {@link TransportContext}. */
    public final Object argument;

    /**
     * Timeout in milliseconds for attachCompleter, or the offset added to uploader.g.a() in
     * execute.
     */
    public final long delayMillis;

    public UploadScheduler(Object target, Object argument, long delayMillis, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.delayMillis = delayMillis;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.kind) {
            case 0:
                ListenableFuture listenableFuture = (ListenableFuture) this.target;
                Futures.i(completer, listenableFuture);
                // A source that is already done schedules nothing, so no timeout task is left
                // pending.
                if (!listenableFuture.isDone()) {
                    long timeoutMillis = this.delayMillis;
                    TimeoutCallable timeoutCallable = new TimeoutCallable(completer, listenableFuture, timeoutMillis);
                    // The returned ScheduledFuture is wrapped in CancelFutureTask and run when the
                    // source completes. So a source finishing at 300 ms under a 1000 ms timeout
                    // cancels the still-pending TimeoutCallable.
                    listenableFuture.addListener(new CancelFutureTask((ScheduledFuture) ((ScheduledExecutorService) this.argument).schedule(timeoutCallable, timeoutMillis, TimeUnit.MILLISECONDS), 0), CameraXExecutors.a());
                }
                return "TimeoutFuture[" + listenableFuture + "]";
            default:
                ListenableFuture pendingFuture = (ListenableFuture) this.target;
                Futures.i(completer, pendingFuture);
                if (!pendingFuture.isDone()) {
                    // Same flow as kind 0, but the timeout work is a TimeoutTask built with code
                    // 14 in place of TimeoutCallable.
                    TimeoutTask timeoutTask = new TimeoutTask(completer, 14, pendingFuture);
                    pendingFuture.addListener(new CancelFutureTask((ScheduledFuture) ((ScheduledExecutorService) this.argument).schedule(timeoutTask, this.delayMillis, TimeUnit.MILLISECONDS), 1), CameraXExecutors.a());
                }
                return "TimeoutFuture[" + pendingFuture + "]";
        }
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public Object execute() {
        Uploader uploader = (Uploader) this.target;
        // For example, if uploader.g.a() returns 10000 and delayMillis is 500, H0 receives 10500
        // together with the transport context.
        long nextCallTime = uploader.g.a() + this.delayMillis;
        uploader.c.H0(nextCallTime, (TransportContext) this.argument);
        return null;
    }
}
