// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.video.internal.encoder

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.ArrayDeque

/** An encoder that queues the requests for input buffers until one is free. */
class EncoderImpl : Encoder {
    @JvmField
    val mAcquisitionQueue = ArrayDeque<CallbackToFutureAdapter.Completer<*>>()

    var started = false
        private set

    override fun start() {
        started = true
    }

    override fun stop() {
        started = false
    }
}
