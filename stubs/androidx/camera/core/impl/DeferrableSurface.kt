// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.impl

import android.util.Log
import android.view.Surface
import com.google.common.util.concurrent.SettableFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * A surface that may be provided later, and is closed once no use case needs it; the termination
 * future completes when it is closed and no longer in use.
 */
open class DeferrableSurface(val surface: Surface?) {
    @JvmField
    val mLock = Any()

    @JvmField
    var mClosed = false

    @JvmField
    var mUseCount = 0

    @JvmField
    val mTerminationFuture: SettableFuture<Void?> = SettableFuture.create()

    init {
        TOTAL_COUNT.incrementAndGet()
    }

    val isClosed: Boolean get() = synchronized(mLock) { mClosed }

    fun incrementUseCount() = synchronized(mLock) {
        if (mUseCount == 0) USED_COUNT.incrementAndGet()
        mUseCount++
    }

    fun decrementUseCount() = synchronized(mLock) {
        mUseCount--
        if (mUseCount == 0) {
            USED_COUNT.decrementAndGet()
            if (mClosed) mTerminationFuture.set(null)
        }
    }

    fun close() = synchronized(mLock) {
        if (mClosed) return@synchronized
        mClosed = true
        if (mUseCount == 0) mTerminationFuture.set(null)
    }

    fun printGlobalDebugCounts(totalCount: Int, useCount: Int, message: String) {
        Log.d("DeferrableSurface", "$message[total_surfaces=$totalCount, used_surfaces=$useCount]($this}")
    }

    companion object {
        @JvmField
        val TOTAL_COUNT = AtomicInteger(0)

        @JvmField
        val USED_COUNT = AtomicInteger(0)
    }
}
