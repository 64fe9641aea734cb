// Stand-in for what androidx.activity 1.5-1.9 adds (ComponentDialog, FullyDrawnReporter, the back
// invoker hook), which the app's merged listeners call: activity 1.5 and later need androidx.core
// 1.8, whose resources aapt 1 cannot package (android:lStar is an API 31 attribute), so the build
// keeps activity 1.2.4 and these pieces are written here from what the callers use.
package androidx.activity

import java.util.concurrent.Executor

/**
 * Reports the screen fully drawn once every reporter that was added has been removed; the report
 * runs once, on [executor].
 */
class FullyDrawnReporter(private val executor: Executor, internal val reportFullyDrawn: () -> Unit) {
    internal val lock = Any()
    internal var reporterCount = 0
    internal var reportPosted = false
    internal var reportedFullyDrawn = false
    private val onReportCallbacks = mutableListOf<() -> Unit>()

    val isFullyDrawnReported: Boolean
        get() = synchronized(lock) { reportedFullyDrawn }

    fun addReporter() {
        synchronized(lock) {
            if (!reportedFullyDrawn) reporterCount++
        }
    }

    fun removeReporter() {
        synchronized(lock) {
            if (!reportedFullyDrawn && reporterCount > 0) {
                reporterCount--
                postWhenReportersAreDone()
            }
        }
    }

    fun addOnReportDrawnListener(callback: () -> Unit) {
        val callNow = synchronized(lock) {
            if (reportedFullyDrawn) true else {
                onReportCallbacks += callback
                false
            }
        }
        if (callNow) callback()
    }

    /** Marks the report made and runs the listeners waiting for it. */
    internal fun fullyDrawnReported() {
        synchronized(lock) {
            reportedFullyDrawn = true
            onReportCallbacks.forEach { it() }
            onReportCallbacks.clear()
        }
    }

    private fun postWhenReportersAreDone() {
        if (!reportPosted && reporterCount == 0) {
            reportPosted = true
            executor.execute {
                synchronized(lock) {
                    reportPosted = false
                    if (reporterCount == 0 && !reportedFullyDrawn) {
                        reportFullyDrawn()
                        fullyDrawnReported()
                    }
                }
            }
        }
    }
}
