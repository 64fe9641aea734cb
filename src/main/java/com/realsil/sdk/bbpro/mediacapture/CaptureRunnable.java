/*
 * Holds a target, four arguments and an opcode, and performs one of two deferred calls when run.
 * With opcode 0 the four arguments go to a static OpusManager method, with the target as the
 * manager. Any other opcode runs a video capture step that acts only when the second argument is
 * the same camera object the capture returns from b(). All fields are final and are set once in
 * the constructor, so the runnable can be posted to another thread unchanged.
 */
package com.realsil.sdk.bbpro.mediacapture;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.Timebase;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoOutput;
import androidx.camera.video.impl.VideoCaptureConfig;

import com.jieli.jl_audio_decode.callback.OnStateCallback;
import com.jieli.jl_audio_decode.opus.OpusManager;
import com.jieli.jl_audio_decode.opus.model.OggConfigure;

import java.util.Objects;

public final class CaptureRunnable implements Runnable {
    /**
     * Chooses the branch in run: 0 for the Opus call, and any other value for the video capture
     * step.
     */
    public final int opcode;
    /**
     * Cast to OpusManager or VideoCapture depending on opcode, so pairing the wrong target with an
     * opcode throws ClassCastException in run.
     */
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    public CaptureRunnable(Object target, Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    @Override
    public final void run() {
        Object fourth = this.fourthArg;
        Object third = this.thirdArg;
        Object first = this.firstArg;
        Object second = this.secondArg;
        Object receiver = this.target;
        switch (this.opcode) {
            case 0:
                OpusManager.c((OpusManager) receiver, (String) first, (String) second, (OggConfigure) third, (OnStateCallback) fourth);
                return;
            default:
                VideoCapture.Defaults defaults = VideoCapture.D;
                VideoCapture videoCapture = (VideoCapture) receiver;
                // This is an identity comparison; if the capture now returns a different camera,
                // the step is dropped and nothing is changed.
                if (((CameraInternal) second) == videoCapture.b()) {
                    // The edge's result for this camera is stored on the capture's u field, and
                    // the next lines hand it to the video output.
                    videoCapture.u = ((SurfaceEdge) first).d((CameraInternal) second, true);
                    Config.Option option = VideoCaptureConfig.H;
                    VideoOutput videoOutput = (VideoOutput) ((VideoCaptureConfig) third).a(option);
                    // Throws NullPointerException if the config has no output under that option,
                    // before anything is sent to it.
                    Objects.requireNonNull(videoOutput);
                    // The fourth argument supplies the timebase that goes with the stored value.
                    videoOutput.b(videoCapture.u, (Timebase) fourth);
                    videoCapture.P();
                    return;
                }
                return;
        }
    }
}
