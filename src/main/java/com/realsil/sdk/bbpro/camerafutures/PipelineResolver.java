/*
 * Wraps one ListenableFuture in two roles selected by kind. As a CallbackToFutureAdapter resolver,
 * it either hands the future and completer to Futures.j on the CameraX executor or completes the
 * adapter once the future finishes. As an AsyncFunction, it reads a CameraCapturePipeline out of
 * the same future and returns one of that pipeline's futures. The string returned from
 * attachCompleter serves only as the adapter's debug tag.
 */
package com.realsil.sdk.bbpro.camerafutures;

import androidx.camera.core.imagecapture.CameraCapturePipeline;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class PipelineResolver implements CallbackToFutureAdapter.Resolver, AsyncFunction {

    public final int kind;

    public final ListenableFuture future;

    public PipelineResolver(ListenableFuture future, int kind) {
        this.kind = kind;
        this.future = future;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.kind) {
            case 0:
                Executor executor = CameraXExecutors.a();
                ListenableFuture listenableFuture = this.future;
                Futures.j(false, listenableFuture, completer, executor);
                StringBuilder sb = new StringBuilder("nonCancellationPropagating[");
                sb.append(listenableFuture);
                sb.append("]");
                return sb.toString();
            default:
                // Completes the completer with null whenever the wrapped future finishes, success
                // or failure, because CompleterTask kind 0 only calls set(null).
                this.future.addListener(new CompleterTask(completer, 0), CameraXExecutors.a());
                StringBuilder sb2 = new StringBuilder("transformVoidFuture [");
                sb2.append(this.future);
                sb2.append("]");
                return sb2.toString();
        }
    }

    @Override // androidx.camera.core.impl.utils.futures.AsyncFunction
    public ListenableFuture apply(Object obj) throws InterruptedException, ExecutionException {
        // The argument is not what drives the result: get() blocks on the wrapped future, which
        // surfaces a failure as ExecutionException. Kind 2 then returns the pipeline's a() and any
        // other kind its b().
        switch (this.kind) {
            case 2:
                CameraCapturePipeline cameraCapturePipeline = (CameraCapturePipeline) obj;
                return ((CameraCapturePipeline) this.future.get()).a();
            default:
                return ((CameraCapturePipeline) this.future.get()).b();
        }
    }
}
