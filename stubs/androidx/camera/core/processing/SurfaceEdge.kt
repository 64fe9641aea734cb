// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.processing

/** One stream between two nodes of the processing graph; closed when the graph is let go. */
class SurfaceEdge {
    var isClosed = false
        private set

    fun close() {
        isClosed = true
    }
}
