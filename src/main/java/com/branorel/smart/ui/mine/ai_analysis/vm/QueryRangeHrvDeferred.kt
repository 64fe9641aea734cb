/*
 * Loads the HRV detail rows recorded for the current device between two yyyy-MM-dd dates. This DAO
 * filters by timestamps rather than by date strings, so both dates are first parsed and turned
 * into numeric bounds.
 */
package com.branorel.smart.ui.mine.ai_analysis.vm

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.HRVDetail

class QueryRangeHrvDeferred(
    private val viewModel: AiHealthViewModel,
    private val startDateStr: String,
    private val endDateStr: String
) {
    suspend operator fun invoke(): List<HRVDetail> {
        val start = DateUtil.String2Date("yyyy-MM-dd", startDateStr)
        val end = DateUtil.String2Date("yyyy-MM-dd", endDateStr)
        // Date.time is in milliseconds, and dividing by 1000 gives seconds for DateUtil, so
        // 1700000000000 becomes 1700000000.
        val startDate = DateUtil(start.time / 1000, true)
        val endDate = DateUtil(end.time / 1000, true)
        // The lower bound is taken from start's getZeroTime() and the upper bound from end's
        // getUnixTimestamp(), and both are passed as strings.
        return viewModel.hrvRepository.hrvDetailDao.queryByTimeRange(
            UserConfig.getInstance()!!.deviceAddressNoClear,
            startDate.getZeroTime().toString(),
            endDate.getUnixTimestamp().toString()
        )
    }
}
