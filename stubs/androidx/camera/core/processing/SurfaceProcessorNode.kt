// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.processing

/** A graph node that runs one surface processor; its outputs are kept by output config. */
class SurfaceProcessorNode(val surfaceProcessor: SurfaceProcessorInternal) {
    @JvmField
    var mOutput: MutableMap<Any, SurfaceEdge>? = null
}
