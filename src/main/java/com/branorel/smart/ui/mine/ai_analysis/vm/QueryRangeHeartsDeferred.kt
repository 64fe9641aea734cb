/*
 * Loads the heart rate detail rows recorded for the current device between two date strings,
 * through the view model's repository DAO; callers run the query by invoking the instance.
 */
package com.branorel.smart.ui.mine.ai_analysis.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.HeartRateDetail

class QueryRangeHeartsDeferred(
    private val viewModel: AiHealthViewModel,
    private val startDateStr: String,
    private val endDateStr: String
) {
    /**
     * Both date strings go to the DAO unchanged; the !! on getInstance() throws if UserConfig is
     * null.
     */
    suspend operator fun invoke(): List<HeartRateDetail> =
        viewModel.heartDetailRepository.heartRateDetailDao.queryByDateRange(
            UserConfig.getInstance()!!.deviceAddressNoClear,
            startDateStr,
            endDateStr
        )
}
