/*
 * Looks up the stored sleep detail for one day and for the day before it, then asks the repository
 * to build that day's sleep view from the pair. If the previous day has no record, a placeholder
 * detail is used. If the day itself has no record, nothing is built.
 */
package com.branorel.smart.ui.home.sleep.week

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.SleepDetail

internal class ShowDaySleepViewAction(private val dateUtil: DateUtil) : (WeekSleepFragmentViewModel) -> Unit {
    override fun invoke(viewModel: WeekSleepFragmentViewModel) {
        val key = dateUtil.y_M_D
        val repository = viewModel.sleepDetailRepository
        val detail = repository.querySleepDetail(key)
        
        // A new DateUtil is built from the same timestamp before it is shifted back, so the
        // caller's dateUtil keeps its own day.
        val preKey = DateUtil(dateUtil.unixTimestamp, true).apply {
            addDay(-1)
        }.y_M_D
        
        // No record for the previous day: use an empty placeholder
        val preDetail = repository.querySleepDetail(preKey) ?: SleepDetail(
            UserConfig.getInstance().deviceAddressNoClear,
            "",
            15 * 60,
            "",
            "",
            false,
            System.currentTimeMillis() / 1000,
        )
        
        if (detail != null) {
            repository.buildSleepView(detail, preDetail)
        }
    }

}
