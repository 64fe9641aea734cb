// Stand-in for CameraX's Camera2CameraControlImpl (androidx.camera:camera-camera2, which no
// registry serves): the session-update bookkeeping that the app's merged camera code
// (com.realsil.sdk.bbpro.camera3, dispatch2) calls.
package androidx.camera.camera2.internal

import android.hardware.camera2.TotalCaptureResult

/**
 * Numbers each session update; a capture result whose request is tagged with an update's number
 * (or a later one) shows that update is in effect. Listeners see every capture result until they
 * answer true.
 */
class Camera2CameraControlImpl {
    /** The camera thread: session updates run on it. */
    @JvmField
    val mExecutor: java.util.concurrent.Executor = java.util.concurrent.Executors.newSingleThreadExecutor()

    private var currentSessionUpdateId = 0L
    private val listeners = LinkedHashSet<CaptureResultListener>()

    fun interface CaptureResultListener {
        /** True when the listener is done and can be removed. */
        fun onCaptureResult(captureResult: TotalCaptureResult): Boolean
    }

    /** Starts a new session update and returns its number. */
    fun updateSessionConfigSynchronous(): Long = synchronized(listeners) { ++currentSessionUpdateId }

    fun addCaptureResultListener(listener: CaptureResultListener) {
        synchronized(listeners) { listeners.add(listener) }
    }

    /** Hands a capture result to the listeners, dropping those that are done. */
    fun onCaptureResult(captureResult: TotalCaptureResult) {
        val current = synchronized(listeners) { listeners.toList() }
        val done = current.filter { it.onCaptureResult(captureResult) }
        synchronized(listeners) { listeners.removeAll(done.toSet()) }
    }

    companion object {
        /** Whether the result's request carries session update [sessionUpdateId] or a later one. */
        @JvmStatic
        fun isSessionUpdated(captureResult: TotalCaptureResult, sessionUpdateId: Long): Boolean {
            val tag = captureResult.request?.tag as? Long ?: return false
            return tag >= sessionUpdateId
        }
    }
}
