/*
 * Loads the pressure detail rows recorded for the current device between two yyyy-MM-dd dates.
 * Because this DAO queries by time range, each date is parsed and converted into a timestamp bound
 * before the query runs.
 */
package com.branorel.smart.ui.mine.ai_analysis.vm

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.PressureDetail

class QueryRangePressuresDeferred(
    private val viewModel: AiHealthViewModel,
    private val startDateStr: String,
    private val endDateStr: String
) {
    suspend operator fun invoke(): List<PressureDetail> {
        val start = DateUtil.String2Date("yyyy-MM-dd", startDateStr)
        val end = DateUtil.String2Date("yyyy-MM-dd", endDateStr)
        // Date.time is in milliseconds, so dividing by 1000 gives seconds for DateUtil, turning
        // 1700000000000 into 1700000000.
        val startDate = DateUtil(start.time / 1000, true)
        val endDate = DateUtil(end.time / 1000, true)
        // The lower bound comes from start's getZeroTime() and the upper bound from end's
        // getUnixTimestamp(), and both are sent to the DAO as strings.
        return viewModel.pressureRepository.pressureDetailDao.queryByTimeRange(
            UserConfig.getInstance()!!.deviceAddressNoClear,
            startDate.getZeroTime().toString(),
            endDate.getUnixTimestamp().toString()
        )
    }
}
