// Stand-in for CameraX's ImageProxy (androidx.camera:camera-core, which no registry serves):
// only what the app's merged camera code calls.
package androidx.camera.core

/** One image taken from a reader; closing it gives its buffer back. */
interface ImageProxy : AutoCloseable {
    override fun close()
}
