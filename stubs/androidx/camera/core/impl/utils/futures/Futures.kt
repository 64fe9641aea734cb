// Stand-in for CameraX's Futures (androidx.camera:camera-core, which no registry serves): only
// propagate, which the app's merged camera code calls.
package androidx.camera.core.impl.utils.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

object Futures {
    /** Completes [completer] as [future] completes: with its value, its failure or a cancel. */
    @JvmStatic
    fun <V> propagate(future: ListenableFuture<V>, completer: CallbackToFutureAdapter.Completer<V>) {
        future.addListener({
            try {
                completer.set(future.get())
            } catch (e: CancellationException) {
                completer.setCancelled()
            } catch (e: ExecutionException) {
                completer.setException(e.cause ?: e)
            } catch (e: InterruptedException) {
                completer.setException(e)
            }
        }, { it.run() })
    }

    /** A future already failed with [cause]. */
    @JvmStatic
    fun <V> immediateFailedFuture(cause: Throwable): ListenableFuture<V> =
        com.google.common.util.concurrent.Futures.immediateFailedFuture(cause)

    /** A future that completes as [future] does, but whose cancel does not reach [future]. */
    @JvmStatic
    fun <V> nonCancellationPropagating(future: ListenableFuture<V>): ListenableFuture<V> =
        com.google.common.util.concurrent.Futures.nonCancellationPropagating(future)
}
