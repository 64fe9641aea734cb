package com.realsil.sdk.bbpro.camera2

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.core.util.Consumer

/**
 * Runs when the camera is done with an input surface of a DefaultSurfaceProcessor: it releases the
 * texture and surface made for that request and reports the release to the processor (the
 * single-camera counterpart of SurfaceReleaser).
 */
class DefaultSurfaceReleaser(
    val processor: DefaultSurfaceProcessor,
    val surfaceRequest: SurfaceRequest,
    val surfaceTexture: SurfaceTexture,
    val surface: Surface,
) : Consumer<SurfaceRequest.Result> {
    override fun accept(result: SurfaceRequest.Result) {
        // The listener is cleared before release so no frame callback arrives on a released
        // texture.
        surfaceTexture.setOnFrameAvailableListener(null)
        surfaceTexture.release()
        surface.release()
        processor.mInputSurfaceCount--
        processor.checkReadyToRelease()
    }
}
