// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.impl

/** The surfaces of a capture session and the listeners told when the session fails. */
class SessionConfig(val surfaces: List<DeferrableSurface>, val errorListeners: List<ErrorListener>) {
    enum class SessionError { SESSION_ERROR_SURFACE_NEEDS_RESET, SESSION_ERROR_UNKNOWN }

    fun interface ErrorListener {
        fun onError(sessionConfig: SessionConfig, error: SessionError)
    }
}
