// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core

import android.view.Surface
import androidx.core.util.Consumer
import java.util.concurrent.Executor

/** A surface a processor draws its output into; the consumer hears when it must be let go. */
interface SurfaceOutput {
    fun getSurface(executor: Executor, listener: Consumer<Event>): Surface

    fun close()

    class Event(val eventCode: Int, val surfaceOutput: SurfaceOutput) {
        companion object {
            const val EVENT_REQUEST_CLOSE = 0
        }
    }
}
