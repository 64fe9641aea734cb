/*
 * Loads the blood oxygen rows recorded for the current device between two date strings, through
 * the view model's repository DAO; callers run the query by invoking the instance.
 */
package com.branorel.smart.ui.mine.ai_analysis.vm

import com.branorel.smart.base.pref.UserConfig

class QueryRangeBloodOxygenDeferred(
    private val viewModel: AiHealthViewModel,
    private val startDateStr: String,
    private val endDateStr: String
) {
    /**
     * Both date strings go to the DAO unchanged; getInstance() is asserted non-null with !!, so a
     * null UserConfig throws.
     */
    suspend operator fun invoke(): List<com.branorel.smart.ui.base.repository.entity.BloodOxygenEntity> =
        viewModel.bloodOxygenRepository.bloodOxygenDao.queryByDateRange(
            UserConfig.getInstance()!!.deviceAddressNoClear,
            startDateStr,
            endDateStr
        )
}
