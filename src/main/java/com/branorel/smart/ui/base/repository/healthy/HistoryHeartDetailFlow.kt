/*
 * Builds the repository's shared pendingSyncs map of past dates to their Unix seconds. It drops
 * dates whose stored detail was already synced today, then emits the map to the collector.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.repository.entity.HeartRateDetail
import kotlinx.coroutines.flow.FlowCollector

/**
 * 追加历史心率同步任务：
 * - 生成过去6天的待同步日期表（不含今天），并移除今天已同步过的日期。
 */
internal class HistoryHeartDetailFlow(
    private val repository: HeartRateDetailRepository,
    private val deviceAddress: String,
) : suspend FlowCollector<Map<String, Int>>.() -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Map<String, Int>>) {
        val today = DateUtil()
        today.setHour(0)
        today.setMinute(0)
        // The offset in hours is turned into seconds. For example, an offset of 8 gives 28800,
        // which is added to today's midnight timestamp.
        val timezoneOfSecond = repository.getTimeZoneOffsetHours() * 3600
        val second = today.getUnixTimestamp() + timezoneOfSecond.toInt()
        val preDay = DateUtil(second, true)
        // Six passes, each stepping back one day before recording, so today is never added.
        for (day in 1..6) { //添加6天记录，不包括当天
            preDay.addDay(-1)

            val dateStr = preDay.getY_M_D()
            val unixSeconds = preDay.getUnixTimestamp().toInt()

            // Keys are date strings, so rerunning overwrites entries rather than duplicating them.
            repository.pendingSyncs[dateStr] = unixSeconds
        }

        repository.heartRateDetailDao.getDetailsByAddress(deviceAddress).forEach {
            val dataTime = DateUtil(it.lastSyncTime, true)
            // A date is removed only if its record's lastSyncTime falls on today.
            if (dataTime.isToday()) {
                repository.pendingSyncs.remove(it.dateStr)
            }
        }
        // The shared map object itself is emitted, not a copy.
        collector.emit(repository.pendingSyncs)
    }
}
