/*
 * Collects the pending-sync date map and starts one heart-rate sync from it. If nothing is
 * pending, it reports an empty result instead.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.lanriren.ble.base.communication.bigData.bean.IntervalHeartRateEntity
import com.branorel.smart.ui.home.healthy.vm.HistoryHeartDetailCallback
import kotlinx.coroutines.flow.FlowCollector

/**
 * 正常回调执行：
 * - 从待同步表中取出一条并触发执行；表为空时回调空结果。
 */
internal class HistoryHeartDetailCollector(
    private val repository: HeartRateDetailRepository,
    private val callback: HistoryHeartDetailCallback,
) : FlowCollector<Map<String, Int>> {
    /**
     * The emitted map is ignored. The repository's shared pendingSyncs map is read directly, so
     * whatever is in it at this moment decides the outcome.
     */
    override suspend fun emit(value: Map<String, Int>) {
        val first = repository.pendingSyncs.entries.iterator()
        // Only the first entry is handed to syncHeartRateDetail on each emit. An empty map goes to
        // the else branch and returns code 0 with an empty entity.
        if (first.hasNext()) {
            val data = first.next()
            repository.syncHeartRateDetail(data.key, data.value, callback)
        } else {
            callback.onResult(0, IntervalHeartRateEntity())
        }
    }
}
