// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.impl

/** Options of a use case or capture, by key. */
interface Config {
    /** The value set for [option]; throws IllegalArgumentException when it was never set. */
    fun <T> retrieveOption(option: Option<T>): T

    class Option<T>(val id: String)
}
