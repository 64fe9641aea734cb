/*
 * Runs through the control's d executor to swap in a new pending completer. It sets flag b, passes
 * an OperationCanceledException to any completer already held in g, and then stores its own
 * completer in g. When flag a is set, it chains a future built from the control's c to a
 * HeartRateTimeoutTask and clears b again. Both switch cases carry identical steps, so kind does
 * not change what runs.
 */
package com.realsil.sdk.bbpro.cameracontrol;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.realsil.sdk.bbpro.dispatch3.HeartRateTimeoutTask;
import com.realsil.sdk.bbpro.listeners5.CallbackDispatcher;

public final class OptionsUpdateTask implements Runnable {

    public final CallbackToFutureAdapter.Completer completer;
    public final int kind;
    public final Camera2CameraControl control;

    public OptionsUpdateTask(Camera2CameraControl camera2CameraControl, CallbackToFutureAdapter.Completer completer, int kind) {
        this.kind = kind;
        this.control = camera2CameraControl;
        this.completer = completer;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Camera2CameraControl camera2CameraControl = control;
                // b stays true whenever flag a is false, because only the chained branch below
                // resets it.
                camera2CameraControl.b = true;
                CameraControl.OperationCanceledException operationCanceledException = new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options.");
                // g holds one completer at a time. An earlier caller that is still waiting gets an
                // OperationCanceledException before it is replaced, so each newer update
                // supersedes it.
                CallbackToFutureAdapter.Completer completer = camera2CameraControl.g;
                if (completer != null) {
                    completer.d(operationCanceledException);
                    camera2CameraControl.g = null;
                }
                // The new completer is stored even when a is false, which leaves it pending for
                // later code that reads g.
                camera2CameraControl.g = this.completer;
                if (camera2CameraControl.a) {
                    Camera2CameraControlImpl camera2CameraControlImpl = camera2CameraControl.c;
                    camera2CameraControlImpl.getClass();
                    // The getClass() above null-checks c. The future from CallbackDispatcher with
                    // code 6 is passed to O along with HeartRateTimeoutTask code 4 and the same d
                    // executor.
                    Futures.h(CallbackToFutureAdapter.getFuture(new CallbackDispatcher(camera2CameraControlImpl, 6))).O(new HeartRateTimeoutTask(camera2CameraControl, 4), camera2CameraControl.d);
                    camera2CameraControl.b = false;
                    return;
                }
                return;
            default:
                Camera2CameraControl camera2CameraControl2 = control;
                camera2CameraControl2.b = true;
                CameraControl.OperationCanceledException operationCanceledException2 = new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options.");
                CallbackToFutureAdapter.Completer completer2 = camera2CameraControl2.g;
                if (completer2 != null) {
                    completer2.d(operationCanceledException2);
                    camera2CameraControl2.g = null;
                }
                camera2CameraControl2.g = this.completer;
                if (camera2CameraControl2.a) {
                    Camera2CameraControlImpl camera2CameraControlImpl2 = camera2CameraControl2.c;
                    camera2CameraControlImpl2.getClass();
                    Futures.h(CallbackToFutureAdapter.getFuture(new CallbackDispatcher(camera2CameraControlImpl2, 6))).O(new HeartRateTimeoutTask(camera2CameraControl2, 4), camera2CameraControl2.d);
                    camera2CameraControl2.b = false;
                    return;
                }
                return;
        }
    }
}
