// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The process-wide camera state; it is set up on its camera executor. */
class CameraX {
    @JvmField
    val mCameraExecutor: Executor = Executors.newSingleThreadExecutor()

    var initialized = false
        private set

    /**
     * Sets CameraX up for [context]; [completer] hears when it is done. There is no camera here,
     * so the set-up needs no retry and completes at once.
     */
    fun initAndRetryRecursively(
        cameraExecutor: Executor,
        startMs: Long,
        attemptCount: Int,
        context: Context,
        completer: CallbackToFutureAdapter.Completer<Void?>,
    ) {
        initialized = true
        completer.set(null)
    }
}
