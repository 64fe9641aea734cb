/*
 * Handles a newly chosen date: it stores the date on the activity, points the date switcher at it,
 * loads that day's temperatures, runs a manual query and shows the today-only views only for
 * today.
 */
package com.branorel.smart.ui.home.temperature

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.runOnActivity

class DateUtilListener(
    private val host: TemperatureActivity
) : (DateUtil) -> Unit{
    override fun invoke(util: DateUtil) {
        val activity = host
        // The date is kept on the activity because the detail click and the UI listener read
        // dateUtil later.
        activity.dateUtil = util
         val binding = host.binding
        binding.dateSwitchView.setDateUtil(util)
        host.viewModel.loadTemperatureByDate(util)
        host.runOnActivity(ManualTemperatureQuery(util))
        // These views are only shown for the current day
        val visible = if (util.isToday) 0 else 8
        binding.todayOnlyContainer.setVisibility(visible)
        binding.todayOnlyAction.setVisibility(visible)
    }
}
