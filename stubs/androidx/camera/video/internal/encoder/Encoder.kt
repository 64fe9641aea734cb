// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.video.internal.encoder

import android.view.Surface

/** An encoder; a surface input tells its listener each new input surface. */
interface Encoder {
    fun start()
    fun stop()

    interface SurfaceInput {
        fun interface OnSurfaceUpdateListener {
            fun onSurfaceUpdate(surface: Surface)
        }
    }
}
