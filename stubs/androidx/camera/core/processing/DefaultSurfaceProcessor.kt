// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.processing

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.view.Surface
import androidx.camera.core.SurfaceOutput
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

/** Copies the camera's input surface to every output surface with one GL renderer. */
open class DefaultSurfaceProcessor : SurfaceProcessorInternal, SurfaceTexture.OnFrameAvailableListener {
    @JvmField
    val mGlHandler = Handler(Looper.getMainLooper())

    @JvmField
    val mGlExecutor = Executor { mGlHandler.post(it) }

    @JvmField
    var mGlRenderer = OpenGlRenderer()

    @JvmField
    val mOutputSurfaces: MutableMap<SurfaceOutput, Surface> = LinkedHashMap()

    @JvmField
    var mInputSurfaceCount = 0

    @JvmField
    var mIsReleaseRequested = false

    var released = false
        private set
    var framesAvailable = 0
        private set

    /** Releases the renderer once a release was asked for and no input surface is left. */
    fun checkReadyToRelease() {
        if (mIsReleaseRequested && mInputSurfaceCount == 0) {
            for (output in mOutputSurfaces.keys) output.close()
            mOutputSurfaces.clear()
            released = true
        }
    }

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        framesAvailable++
    }

    override fun snapshot(jpegQuality: Int, rotationDegrees: Int): ListenableFuture<Void?> =
        CallbackToFutureAdapter.getFuture { completer ->
            mGlExecutor.execute { completer.set(null) }
            "DefaultSurfaceProcessor#snapshot"
        }

    override fun release() {
        mGlExecutor.execute {
            mIsReleaseRequested = true
            checkReadyToRelease()
        }
    }
}
