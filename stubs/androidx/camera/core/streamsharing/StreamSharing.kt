// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.streamsharing

import androidx.camera.core.processing.SurfaceProcessorNode

/** Shares one camera stream among several use cases through its processing node. */
class StreamSharing {
    @JvmField
    var mSharingNode: SurfaceProcessorNode? = null
}
