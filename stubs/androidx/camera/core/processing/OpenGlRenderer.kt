// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.processing

import android.view.Surface
import androidx.camera.core.processing.util.GLUtils
import java.util.concurrent.atomic.AtomicBoolean

/** Draws the camera texture into the registered output surfaces, on its GL thread. */
open class OpenGlRenderer {
    @JvmField
    val mInitialized = AtomicBoolean(false)

    @JvmField
    var mGlThread: Thread? = null

    @JvmField
    var mExternalTextureId = -1

    @JvmField
    var mCurrentInputformat = GLUtils.InputFormat.UNKNOWN

    /** The texture the shaders sample, once activated. */
    var activeTextureId = -1
        private set

    val outputSurfaces = LinkedHashSet<Surface>()

    /** Starts the renderer on the calling thread, which becomes its GL thread. */
    fun init() {
        GLUtils.checkInitializedOrThrow(mInitialized, false)
        mGlThread = Thread.currentThread()
        mExternalTextureId = 1
        mInitialized.set(true)
    }

    fun registerOutputSurface(surface: Surface) {
        outputSurfaces.add(surface)
    }

    fun unregisterOutputSurface(surface: Surface) {
        outputSurfaces.remove(surface)
    }

    fun activateExternalTexture(textureId: Int) {
        activeTextureId = textureId
    }
}
