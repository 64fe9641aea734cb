/*
 * Links camera capture results to a future. When the future adapter attaches its completer, a
 * waiter for the stored session update id is registered on the camera, and the future finishes
 * when a matching capture result arrives.
 */
package com.realsil.sdk.bbpro.camera3;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class SessionUpdateResolver implements CallbackToFutureAdapter.Resolver {
    public final Camera2CameraControlImpl camera;
    public final long sessionUpdateId;

    public SessionUpdateResolver(Camera2CameraControlImpl camera2, long j) {
        this.camera = camera2;
        this.sessionUpdateId = j;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        Camera2CameraControlImpl camera2CameraControlImpl = this.camera;
        // Calling getClass() works as a null check: a null camera fails with NullPointerException
        // before any listener is added.
        camera2CameraControlImpl.getClass();
        long j = this.sessionUpdateId;
        camera2CameraControlImpl.addCaptureResultListener(new CaptureResultWaiter(j, completer));
        // The returned string becomes the future's description and names the awaited id.
        return "waitForSessionUpdateId:" + j;
    }
}
