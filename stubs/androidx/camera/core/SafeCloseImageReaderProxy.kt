// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core

import androidx.camera.core.impl.ImageReaderProxy

/** Wraps a reader so that it is closed only once every image it handed out is closed. */
class SafeCloseImageReaderProxy(private val reader: ImageReaderProxy) : ImageReaderProxy {
    private val lock = Any()
    private var outstanding = 0
    private var closeRequested = false
    var isClosed = false
        private set

    override fun acquireNextImage(): ImageProxy? = synchronized(lock) {
        if (closeRequested) return null
        reader.acquireNextImage()?.also { outstanding++ }
    }

    /** Called as a handed-out image is closed. */
    fun onImageClosed() = synchronized(lock) {
        outstanding--
        if (closeRequested && outstanding <= 0) isClosed = true
    }

    /** Closes the reader now if no image is out, else once the last one is closed. */
    fun safeClose() = synchronized(lock) {
        closeRequested = true
        if (outstanding <= 0) isClosed = true
    }
}
