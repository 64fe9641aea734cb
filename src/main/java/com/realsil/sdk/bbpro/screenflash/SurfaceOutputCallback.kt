package com.realsil.sdk.bbpro.screenflash

import androidx.camera.core.SurfaceOutput
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.core.util.Consumer

/**
 * Hears that an output surface must be let go: the output is closed and its surface taken off the
 * processor's renderer. Kind 1 is a DefaultSurfaceProcessor, kind 2 a DualSurfaceProcessor.
 */
class SurfaceOutputCallback(
    val processor: Any,
    val kind: Int,
    val surfaceOutput: SurfaceOutput,
) : Consumer<SurfaceOutput.Event> {
    override fun accept(event: SurfaceOutput.Event) {
        surfaceOutput.close()
        if (kind == 1) {
            val defaultProcessor = processor as DefaultSurfaceProcessor
            defaultProcessor.mOutputSurfaces.remove(surfaceOutput)?.let { defaultProcessor.mGlRenderer.unregisterOutputSurface(it) }
        } else {
            val dualProcessor = processor as DualSurfaceProcessor
            dualProcessor.mOutputSurfaces.remove(surfaceOutput)?.let { dualProcessor.mGlRenderer.unregisterOutputSurface(it) }
        }
    }
}
