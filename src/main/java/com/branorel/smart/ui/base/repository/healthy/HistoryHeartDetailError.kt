/*
 * Error fallback for the pending-sync flow. It prints the throwable, fills the repository's
 * pendingSyncs with the six days before today, and emits that map downstream.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.lanriren.qc_utils.date.DateUtil
import kotlinx.coroutines.flow.FlowCollector

/**
 * 异常兜底：
 * - 仍记录今天之外的过去6天任务。
 */
internal class HistoryHeartDetailError(
    private val repository: HeartRateDetailRepository,
) : suspend FlowCollector<Map<String, Int>>.(Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Map<String, Int>>, it: Throwable) {
        it.printStackTrace()
        val dateUtil = DateUtil()
        // 1..<7 runs six times. Each pass steps back one day first, so the keys span yesterday to
        // six days ago.
        for (day in 1..<7) { //添加6天记录，不包括当天
            dateUtil.addDay(-1)
            repository.pendingSyncs[dateUtil.getY_M_D()] = dateUtil.getUnixTimestamp().toInt()
        }
        collector.emit(repository.pendingSyncs)

    }
}
