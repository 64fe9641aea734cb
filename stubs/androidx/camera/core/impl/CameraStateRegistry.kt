// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.impl

/** Tells waiting cameras when one may open or configure. */
class CameraStateRegistry {
    fun interface OnOpenAvailableListener {
        fun onOpenAvailable()
    }

    fun interface OnConfigureAvailableListener {
        fun onConfigureAvailable()
    }
}
