/*
 * A kind 0 task computes the diff and then passes differ.d a kind 1 task, which holds the new list
 * in data and the diff result in extra. A retry task posts a copy of itself on its Handler with
 * count one lower. The fields are typed Any so that one class can hold either a differ with two
 * lists or a Network, a flag, a Handler and a result function. Each branch casts them back.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.realsil.sdk.bbpro.diff

import android.net.Network
import android.os.Handler
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.diff.BrvahAsyncDiffer
import com.chad.library.adapter.base.diff.`BrvahAsyncDiffer$submitList$1$result$1`
import com.branorel.smart.ui.wifi.ap.TempWifiHelper
import kotlin.jvm.internal.Ref

// kind 0 computes a diff, kind 1 applies it if it is still current, kind 2 retries the network check
class DiffAndRetryTask : Runnable {

    @JvmField
    val kind: Int
    @JvmField
    val target: Any
    @JvmField
    val count: Int
    @JvmField
    val data: Any
    @JvmField
    val callback: Any?
    @JvmField
    val extra: Any

    constructor(
        target: BrvahAsyncDiffer<*>,
        oldData: List<Any?>,
        newData: List<Any?>,
        count: Int,
        callback: Runnable?
    ) {
        this.kind = 0
        this.target = target
        this.count = count
        this.data = oldData
        this.callback = callback
        this.extra = newData
    }

    /**
     * Builds the apply and retry tasks; for a retry, target is the Network, data the shared flag,
     * callback the Handler and extra the result function.
     */
    constructor(target: Any, count: Int, data: Any, extra: Any, callback: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.count = count
        this.data = data
        this.callback = callback
        this.extra = extra
    }

    override fun run() {
        when (kind) {
            0 -> {
                val differ = target as BrvahAsyncDiffer<Any?>
                val max = count

                val oldData = data as List<Any?>
                val newData = extra as List<Any?>
                // The diff is computed in this task, and the adapter is touched only in the kind 1
                // task handed to differ.d.execute.
                val diffResult = DiffUtil.calculateDiff(`BrvahAsyncDiffer$submitList$1$result$1`(oldData, newData, differ))
                differ.d.execute(
                    DiffAndRetryTask(differ, max, newData, diffResult, callback, 1))
                return
            }
            1 -> {
                val differ = target as BrvahAsyncDiffer<Any?>

                val max = count
                val diffResult = extra as DiffUtil.DiffResult
                // If differ.g no longer equals the count captured at submission, nothing is
                // applied and the callback is never run.
                if (differ.g == max) {
                    // This is read before adapter.data is replaced, because differ.a later
                    // receives the previous list together with the callback.
                    val oldData: List<Any?> = differ.a.data
                    val adapter: BaseQuickAdapter<Any?, *> = differ.a
                    adapter.data = data as MutableList<Any?>
                    diffResult.a(differ.c)
                    differ.a(oldData, callback as Runnable?)
                }
                return
            }
        }
        val network = target as Network
        val isTimeUsed = data as Ref.BooleanRef
        val handler = callback as Handler

        if (network != TempWifiHelper.currentNetwork) {
            return
        }
        val onResult = extra as Function1<*, *>
        val targetPosition = count
        val ok = TempWifiHelper.checkNetwork(
            isTimeUsed,
            onResult as Function1<Boolean, Unit>,
            network
        )
        // count is the number of checks left. Starting at 3, checks run with 3, 2 and 1, and the
        // chain stops after the run with 1 because 1 - 1 is 0. A success, a set isTimeUsed or a
        // network that is no longer current also ends the chain.
        if (ok || targetPosition - 1 <= 0 || isTimeUsed.element) {
            return
        }
        handler.postDelayed(
            DiffAndRetryTask(network, targetPosition - 1, isTimeUsed, onResult, handler, 2), 500L)
    }
}
