// Stand-in for CameraX's CameraXExecutors (androidx.camera:camera-core, which no registry
// serves): only the main-thread executor the app's merged camera code uses.
package androidx.camera.core.impl.utils.executor

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object CameraXExecutors {
    private val main = Executor { Handler(Looper.getMainLooper()).post(it) }

    /** Runs tasks on the main thread. */
    @JvmStatic
    fun mainThreadExecutor(): Executor = main
}
