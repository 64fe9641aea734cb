// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core

class ImageCapture private constructor() {
    /** Told when the screen flash is ready for the capture. */
    fun interface ScreenFlashListener {
        fun onCompleted()
    }

    /** Lights the screen for a front-camera capture, and clears it after. */
    interface ScreenFlash {
        fun apply(expirationTimeMillis: Long, screenFlashListener: ScreenFlashListener)
        fun clear()
    }
}
