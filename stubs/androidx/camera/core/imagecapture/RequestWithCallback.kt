// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.imagecapture

/** A still capture request in flight, with the callback that hears how it ended. */
class RequestWithCallback(val requestId: Int)
