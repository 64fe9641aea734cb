/*
 * Loads the sleep totals recorded for the current device between two yyyy-MM-dd dates, converting
 * the dates into timestamp bounds for a time-range query and then filtering the rows that come
 * back.
 */
package com.branorel.smart.ui.mine.ai_analysis.vm

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.SleepTotalHistory

class QueryRangeSleepsDeferred(
    private val viewModel: AiHealthViewModel,
    private val startDateStr: String,
    private val endDateStr: String
) {
    suspend operator fun invoke(): List<SleepTotalHistory> {
        val start = DateUtil.String2Date("yyyy-MM-dd", startDateStr)
        val end = DateUtil.String2Date("yyyy-MM-dd", endDateStr)
        // Date.time is in milliseconds, so dividing by 1000 gives seconds, and 1700000000000
        // becomes 1700000000.
        val startDate = DateUtil(start.time / 1000, true)
        val endDate = DateUtil(end.time / 1000, true)
        // The result is whatever SleepTotalHistory.filterValidSleepTotals keeps from the raw rows.
        // The query bounds come from start's getZeroTime() and end's getUnixTimestamp().
        return SleepTotalHistory.filterValidSleepTotals(
            viewModel.sleepDetailRepository.sleepTotalDao.queryByTimeRange(
                UserConfig.getInstance()!!.deviceAddressNoClear,
                startDate.getZeroTime().toString(),
                endDate.getUnixTimestamp().toString()
            )
        )
    }
}
