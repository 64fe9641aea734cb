// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core

import android.util.Size
import android.view.Surface
import androidx.core.util.Consumer
import java.util.concurrent.Executor

/** A camera's request for a surface to stream into, at [resolution]. */
class SurfaceRequest(
    val resolution: Size,
    val dynamicRange: DynamicRange = DynamicRange.SDR,
    val isPrimary: Boolean = true,
) {
    var surface: Surface? = null
        private set
    private var resultListener: Pair<Executor, Consumer<Result>>? = null
    private var transformationListener: Pair<Executor, TransformationInfoListener>? = null

    /** Gives the camera the surface; [resultListener] hears once the camera is done with it. */
    fun provideSurface(surface: Surface, executor: Executor, resultListener: Consumer<Result>) {
        this.surface = surface
        this.resultListener = executor to resultListener
    }

    /** Tells the provider the camera no longer uses the surface. */
    fun finish(code: Int) {
        val (executor, listener) = resultListener ?: return
        resultListener = null
        executor.execute { listener.accept(Result(code, surface)) }
    }

    fun setTransformationInfoListener(executor: Executor, listener: TransformationInfoListener) {
        transformationListener = executor to listener
    }

    fun updateTransformationInfo(info: TransformationInfo) {
        val (executor, listener) = transformationListener ?: return
        executor.execute { listener.onTransformationInfoUpdate(info) }
    }

    fun interface TransformationInfoListener {
        fun onTransformationInfoUpdate(transformationInfo: TransformationInfo)
    }

    class TransformationInfo(val rotationDegrees: Int, private val cameraTransform: Boolean) {
        fun hasCameraTransform(): Boolean = cameraTransform
    }

    class Result(val resultCode: Int, val surface: Surface?) {
        companion object {
            const val RESULT_SURFACE_USED_SUCCESSFULLY = 0
        }
    }
}
