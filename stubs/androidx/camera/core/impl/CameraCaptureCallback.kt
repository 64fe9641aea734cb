// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.impl

/** Told how a capture request ended. */
abstract class CameraCaptureCallback {
    open fun onCaptureCancelled(captureConfigId: Int) {
    }
}
