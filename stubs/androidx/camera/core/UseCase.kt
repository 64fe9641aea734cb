// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core

/** A camera use case; counts the resets it was asked for. */
open class UseCase {
    var resetCount = 0
        private set

    /** The resolution the use case streams at, once it is bound; null before. */
    var resolutionInfo: ResolutionInfo? = null

    /** Asks for the use case's pipeline to be built again. */
    fun notifyReset() {
        resetCount++
    }
}
