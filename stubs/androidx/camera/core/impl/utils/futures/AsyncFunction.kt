// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.impl.utils.futures

import com.google.common.util.concurrent.ListenableFuture

/** Turns a value into a future of another. */
fun interface AsyncFunction<I, O> {
    fun apply(input: I): ListenableFuture<O>
}
