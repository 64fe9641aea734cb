/*
 * Lets a CallbackToFutureAdapter future hand its completer to a RequestWithCallback, storing it in
 * that object's field e or f depending on the variant.
 */
package com.realsil.sdk.bbpro.capture;

import androidx.camera.core.imagecapture.RequestWithCallback;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CaptureCompleterResolver implements CallbackToFutureAdapter.Resolver {
    // 0 attaches the capture completer, anything else the request completer.
    public final int variant;
    public final RequestWithCallback requestWithCallback;

    public CaptureCompleterResolver(RequestWithCallback requestWithCallback, int variant) {
        this.variant = variant;
        this.requestWithCallback = requestWithCallback;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.variant) {
            case 0:
                this.requestWithCallback.e = completer;
                return "CaptureCompleteFuture";
            default:
                this.requestWithCallback.f = completer;
                return "RequestCompleteFuture";
        }
    }
}
