// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.camera2.internal.compat.workaround

/** Supplies one characteristic value, read when asked. */
fun interface CameraCharacteristicsProvider {
    fun get(): Any?
}
