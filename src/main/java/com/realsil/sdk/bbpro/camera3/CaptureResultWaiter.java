/*
 * Completes a pending future once a capture result from the camera carries the stored session
 * update id. Each result handed to the listener is checked against that id first.
 */
package com.realsil.sdk.bbpro.camera3;

import android.hardware.camera2.TotalCaptureResult;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CaptureResultWaiter implements Camera2CameraControlImpl.CaptureResultListener {
    public final CallbackToFutureAdapter.Completer completer;
    public final long sessionUpdateId;

    public CaptureResultWaiter(long j, CallbackToFutureAdapter.Completer completer2) {
        this.sessionUpdateId = j;
        this.completer = completer2;
    }

    @Override
    public final boolean onCaptureResult(TotalCaptureResult totalCaptureResult) {
        if (!Camera2CameraControlImpl.isSessionUpdated(totalCaptureResult, this.sessionUpdateId)) {
            return false;
        }
        // The future carries no value, so it is completed with null; true is returned only after
        // completion, while non-matching results return false and leave the future pending.
        this.completer.set(null);
        return true;
    }
}
