// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.impl

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

/** An observable that always holds one value. */
class ConstantObservable<T>(value: T?) {
    @JvmField
    val mValueFuture: ListenableFuture<T?> = Futures.immediateFuture(value)
}
