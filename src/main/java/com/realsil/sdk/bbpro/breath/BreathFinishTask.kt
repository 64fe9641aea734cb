/*
 * Runs one of two deferred jobs picked by type. Type 0 moves from the breath training screen to
 * the finish screen. Any other type stops a scheduled executor within a time budget. The target is
 * cast according to type, so a target of the wrong class throws ClassCastException when run is
 * called. For type 0, value is the record id placed in the launch intent. For other types, value
 * is the total wait in nanoseconds, split evenly between a graceful shutdown and a forced one.
 */
package com.realsil.sdk.bbpro.breath

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.branorel.smart.ui.breath.BreathFinishActivity
import com.branorel.smart.ui.breath.BreathTrainingActivity
import com.realsil.sdk.bbpro.dialoglisteners.CommonUtils
import com.realsil.sdk.bbpro.utils.IntentStringUtils
import java.io.Serializable
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class BreathFinishTask(
    @JvmField val type: Int,
    @JvmField val target: Any,
    @JvmField val value: Long,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // Opens the finish screen with the record and method ids, then closes the training screen.
                val activity = target as BreathTrainingActivity
                val params = listOf(
                    "extra_record_id" to value,
                    "extra_method_id" to activity.methodId
                )
                // Copying into a list of nullable pairs lets the loop skip null entries; both
                // pairs built here are non-null.
                val pairs = ArrayList<Pair<String, Any?>?>()
                pairs.addAll(params)
                val intent = Intent(activity, BreathFinishActivity::class.java)
                for (pair in pairs) {
                    if (pair != null) {
                        val key = pair.first
                        // Each extra is dispatched by its runtime type: the record id is boxed as
                        // Long, and the branch for the method id depends on its declared type. A
                        // value that matches no branch, including null, adds nothing to the
                        // intent.
                        when (val extra = pair.second) {
                            is Int -> CommonUtils.putIntExtra(extra, intent, key, "putExtra(...)")
                            is Byte -> IntentStringUtils.putByteExtra(extra, intent, key, "putExtra(...)")
                            is Char -> IntentStringUtils.putCharExtra(extra, intent, key, "putExtra(...)")
                            is Short -> CommonUtils.putShortExtra(extra, intent, key, "putExtra(...)")
                            is Boolean -> IntentStringUtils.putBooleanExtra(extra, intent, key, "putExtra(...)")
                            is Long -> CommonUtils.putLongExtra(extra, intent, key, "putExtra(...)")
                            is Float -> CommonUtils.putFloatExtra(extra, intent, key, "putExtra(...)")
                            is Double -> IntentStringUtils.putDoubleExtra(extra, intent, key, "putExtra(...)")
                            is String -> intent.putExtra(key, extra)
                            is CharSequence -> intent.putExtra(key, extra)
                            is Parcelable -> intent.putExtra(key, extra)
                            is Array<*> -> intent.putExtra(key, extra as Serializable)
                            is ArrayList<*> -> intent.putExtra(key, extra as Serializable)
                            is Serializable -> intent.putExtra(key, extra)
                            is BooleanArray -> intent.putExtra(key, extra)
                            is ByteArray -> intent.putExtra(key, extra)
                            is ShortArray -> intent.putExtra(key, extra)
                            is CharArray -> intent.putExtra(key, extra)
                            is IntArray -> intent.putExtra(key, extra)
                            is LongArray -> intent.putExtra(key, extra)
                            is FloatArray -> intent.putExtra(key, extra)
                            is DoubleArray -> intent.putExtra(key, extra)
                            is Bundle -> intent.putExtra(key, extra)
                            is Intent -> intent.putExtra(key, extra as Parcelable)
                        }
                    }
                }
                // The finish screen is started before the training screen is finished, so the
                // finish screen is what remains in front.
                activity.startActivity(intent)
                activity.finish()
            }

            else -> {
                // Shuts the executor down, forcing it if it does not stop within half of the timeout.
                val executor = target as ScheduledThreadPoolExecutor
                try {
                    executor.shutdown()
                    // Example: a value of 2_000_000_000 waits up to one second for queued tasks to
                    // end, then up to one more second after shutdownNow.
                    val half = value / 2L
                    val unit = TimeUnit.NANOSECONDS
                    if (!executor.awaitTermination(half, unit)) {
                        executor.shutdownNow()
                        // The result of this second wait is ignored, so the executor may still be
                        // running when run returns.
                        executor.awaitTermination(value / 2L, unit)
                    }
                } catch (e: InterruptedException) {
                    // Restores the interrupt flag, which is cleared when awaitTermination throws,
                    // before forcing the shutdown.
                    Thread.currentThread().interrupt()
                    executor.shutdownNow()
                }
            }
        }
    }
}
