// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.processing.concurrent

import androidx.camera.core.processing.SurfaceEdge

/** The graph node that runs a DualSurfaceProcessor; its outputs are kept by output config. */
class DualSurfaceProcessorNode(val surfaceProcessor: DualSurfaceProcessor) {
    @JvmField
    var mOutput: MutableMap<Any, SurfaceEdge>? = null
}
