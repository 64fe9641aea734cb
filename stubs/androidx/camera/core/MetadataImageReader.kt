// Stand-in for CameraX's MetadataImageReader (androidx.camera:camera-core, which no registry
// serves): the image queue that the app's merged listener (com.realsil.sdk.bbpro.a8.CallbackDispatcher) feeds.
package androidx.camera.core

import androidx.camera.core.impl.ImageReaderProxy

/**
 * Counts the images a reader announced and not yet taken, and takes each one that comes in into
 * its queue, oldest first.
 */
class MetadataImageReader : ImageReaderProxy {
    @JvmField
    val mLock = Any()

    @JvmField
    var mUnAcquiredAvailableImageCount = 0

    private val images = ArrayDeque<ImageProxy>()

    /** Takes the announced image from [reader] into the queue. */
    fun imageIncoming(reader: ImageReaderProxy) {
        synchronized(mLock) {
            val image = reader.acquireNextImage() ?: return
            mUnAcquiredAvailableImageCount--
            images.addLast(image)
        }
    }

    /** The oldest queued image, or null. */
    override fun acquireNextImage(): ImageProxy? = synchronized(mLock) { images.removeFirstOrNull() }
}
