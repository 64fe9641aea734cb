/*
 * Frees one input surface of a DualSurfaceProcessor once its SurfaceRequest reports a result, then
 * lets the processor check whether it may release itself. It holds the SurfaceTexture and Surface
 * paired with that request, detaches the frame listener, releases both and lowers the processor's
 * input surface count.
 */
package com.realsil.sdk.bbpro.camera2;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.core.util.Consumer;

public final class SurfaceReleaser implements Consumer<SurfaceRequest.Result> {
    public final DualSurfaceProcessor processor;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public SurfaceReleaser(DualSurfaceProcessor dualSurfaceProcessor, SurfaceTexture surfaceTexture, Surface surface) {
        this.processor = dualSurfaceProcessor;
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
    }

    @Override
    public final void accept(SurfaceRequest.Result obj) {
        DualSurfaceProcessor dualSurfaceProcessor = this.processor;
        // getClass() throws NullPointerException at once if no processor was given, before any
        // texture or surface is released.
        dualSurfaceProcessor.getClass();
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        // Clearing the listener before release means no further frame callback is delivered for a
        // texture that is being torn down.
        surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture.release();
        this.surface.release();
        // Lowers the processor's count of live surfaces before checkReadyToRelease() is called, so
        // it sees the new count.
        dualSurfaceProcessor.mInputSurfaceCount--;
        dualSurfaceProcessor.checkReadyToRelease();
    }
}
