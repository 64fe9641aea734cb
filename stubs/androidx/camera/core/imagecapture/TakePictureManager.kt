// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.imagecapture

/** Keeps the capture requests that have started and not yet finished. */
class TakePictureManager {
    @JvmField
    val mIncompleteRequests: MutableList<RequestWithCallback> = ArrayList()
}
