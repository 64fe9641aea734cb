/*
 * Bridges a CallbackToFutureAdapter future to a camera options update. attachCompleter builds an
 * OptionsUpdateTask that carries the completer and runs it through the control's d.execute, so the
 * completer ends up stored on the control by that task rather than being completed here.
 */
package com.realsil.sdk.bbpro.cameracontrol;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CaptureOptionsResolver implements CallbackToFutureAdapter.Resolver {

    public final int mode;
    public final Camera2CameraControl control;

    public CaptureOptionsResolver(Camera2CameraControl camera2CameraControl, int mode) {
        this.mode = mode;
        this.control = camera2CameraControl;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Mode 0 maps to task kind 1, and any other mode maps to kind 0. The returned string only
        // labels the future for debugging.
        switch (mode) {
            case 0:
                Camera2CameraControl camera2CameraControl = control;
                // getClass() only forces a NullPointerException when control is null, before any
                // task is built.
                camera2CameraControl.getClass();
                OptionsUpdateTask optionsUpdateTask = new OptionsUpdateTask(camera2CameraControl, completer, 1);
                camera2CameraControl.d.execute(optionsUpdateTask);
                return "addCaptureRequestOptions";
            default:
                Camera2CameraControl camera2CameraControl2 = control;
                camera2CameraControl2.getClass();
                OptionsUpdateTask optionsUpdateTask2 = new OptionsUpdateTask(camera2CameraControl2, completer, 0);
                camera2CameraControl2.d.execute(optionsUpdateTask2);
                return "clearCaptureRequestOptions";
        }
    }
}
