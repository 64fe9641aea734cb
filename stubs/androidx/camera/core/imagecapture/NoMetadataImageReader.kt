// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.imagecapture

import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.ImageReaderProxy

/** A reader for images that come without capture metadata: it hands on its source's images. */
class NoMetadataImageReader(private val source: ImageReaderProxy) : ImageReaderProxy {
    override fun acquireNextImage(): ImageProxy? = source.acquireNextImage()
}
