// Stand-in for CameraX's ImageReaderProxy (androidx.camera:camera-core, which no registry
// serves): only what the app's merged camera code calls.
package androidx.camera.core.impl

import androidx.camera.core.ImageProxy

/** A source of images: hands out the next one and tells a listener when one is ready. */
interface ImageReaderProxy {
    /** The next image, or null when none is waiting. */
    fun acquireNextImage(): ImageProxy?

    fun interface OnImageAvailableListener {
        fun onImageAvailable(imageReader: ImageReaderProxy)
    }
}
