/*
 * Runs after prayer times are calculated: it refreshes the adapter row tied to the last
 * LastMuslimV2Item, then starts the countdown, whatever the Boolean is.
 */
package com.branorel.smart.ui.home.healthy

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.elvishew.xlog.XLog
import com.branorel.smart.ui.home.healthy.bean.LastMuslimV2Item

internal class CalculateWorshipTimeCallback(
    private val fragment: HealthyFragment,
) : (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        val adapter = fragment.healthyAdapter
        if (adapter != null) {
            var muslimIndex = -1
            // Each match overwrites the index, so the last match wins; -1 means none.
            adapter.data.forEachIndexed { index, any ->
                if (any is LastMuslimV2Item) muslimIndex = index
            }
            // The refreshed position is one past the data index.
            if (muslimIndex != -1) fragment.healthyAdapter!!.notifyItemChanged(muslimIndex + 1)
        }
        XLog.e("calculateWorshipTimeByLocationAndDate")
        fragment.startCountDownTime()
    }
}
