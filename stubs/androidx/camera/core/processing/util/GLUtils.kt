// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.processing.util

import java.util.concurrent.atomic.AtomicBoolean

object GLUtils {
    /** How the camera texture is sampled. */
    enum class InputFormat { UNKNOWN, DEFAULT, YUV }

    @JvmStatic
    fun checkInitializedOrThrow(initialized: AtomicBoolean, shouldInitialized: Boolean) {
        check(initialized.get() == shouldInitialized) {
            if (shouldInitialized) "OpenGlRenderer is not initialized" else "OpenGlRenderer is already initialized"
        }
    }

    @JvmStatic
    fun checkGlThreadOrThrow(thread: Thread?) {
        check(thread === Thread.currentThread()) { "Method call must be called on the GL thread." }
    }
}
