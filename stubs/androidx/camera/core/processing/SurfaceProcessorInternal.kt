// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.processing

import com.google.common.util.concurrent.ListenableFuture

/** A processor between the camera and the use cases' surfaces. */
interface SurfaceProcessorInternal {
    /** Takes a JPEG of the next frame. */
    fun snapshot(jpegQuality: Int, rotationDegrees: Int): ListenableFuture<Void?>

    fun release()
}
