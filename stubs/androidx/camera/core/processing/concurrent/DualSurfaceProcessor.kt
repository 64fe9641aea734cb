// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.processing.concurrent

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.view.Surface
import androidx.camera.core.DynamicRange
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.processing.SurfaceProcessorInternal
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

/** Combines two cameras' input surfaces into the output surfaces by the two layouts. */
class DualSurfaceProcessor(
    val dynamicRange: DynamicRange,
    val primaryLayoutSettings: LayoutSettings,
    val secondaryLayoutSettings: LayoutSettings,
) : SurfaceProcessorInternal, SurfaceTexture.OnFrameAvailableListener {
    /**
     * This stub posts to the main looper, unlike CameraX, which runs the processor on its own GL
     * thread.
     */
    @JvmField
    val mGlHandler = Handler(Looper.getMainLooper())

    @JvmField
    val mGlExecutor = Executor { mGlHandler.post(it) }

    @JvmField
    var mGlRenderer = DualOpenGlRenderer()

    @JvmField
    val mOutputSurfaces: MutableMap<SurfaceOutput, Surface> = LinkedHashMap()

    @JvmField
    var mInputSurfaceCount = 0

    @JvmField
    var mIsReleaseRequested = false

    @JvmField
    var mPrimarySurfaceTexture: SurfaceTexture? = null

    @JvmField
    var mSecondarySurfaceTexture: SurfaceTexture? = null

    var released = false
        private set
    var framesAvailable = 0
        private set

    fun checkReadyToRelease() {
        if (mIsReleaseRequested && mInputSurfaceCount == 0) {
            for (output in mOutputSurfaces.keys) output.close()
            mOutputSurfaces.clear()
            released = true
        }
    }

    /**
     * This stub only counts frames, while CameraX draws both cameras' textures into the output
     * surfaces.
     */
    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        framesAvailable++
    }

    override fun snapshot(jpegQuality: Int, rotationDegrees: Int): ListenableFuture<Void?> =
        CallbackToFutureAdapter.getFuture { completer ->
            completer.setException(UnsupportedOperationException("Snapshot is not supported by dual camera"))
            "DualSurfaceProcessor#snapshot"
        }

    override fun release() {
        mGlExecutor.execute {
            mIsReleaseRequested = true
            checkReadyToRelease()
        }
    }
}
