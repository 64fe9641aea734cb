// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.video

import androidx.camera.core.impl.DeferrableSurface

/** The video use case: its current surface, rebuilt when reset. */
class VideoCapture<T> {
    @JvmField
    var mDeferrableSurface: DeferrableSurface? = null

    var resetCount = 0
        private set

    /** Closes the current surface so the pipeline is built again. */
    fun resetPipeline() {
        mDeferrableSurface?.close()
        mDeferrableSurface = null
        resetCount++
    }

    /** Tells the camera the use case was reset. */
    fun notifyReset() {
        resetCount++
    }
}
