// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.video.internal

import androidx.camera.core.impl.Observable

/** A source of buffers that is active while it can hand them out. */
interface BufferProvider<T> : Observable<BufferProvider.State> {
    enum class State { ACTIVE, INACTIVE }
}
