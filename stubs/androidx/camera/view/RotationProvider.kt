// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.view

/** Tells its listeners the device's rotation as it changes. */
class RotationProvider {
    fun interface Listener {
        fun onRotationChanged(rotation: Int)
    }
}
