/*
 * Runs for each date the fragment observes and performs the same refresh as the date-switch
 * listener: switcher, view-model query, manual readings, stored date, then today-only views.
 */
package com.branorel.smart.ui.home.pressure.day

import android.view.View
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil

class DayPressureDateObserver(private val fragment: DayPressureFragment):
    (DateUtil) -> Unit {
    override fun invoke(dateUtil: DateUtil) {
        fragment.binding.let {
            it.dateSwitchView.setDateUtil(dateUtil)
            // Logs the date in y_M_D form at error level.
            XLog.e(dateUtil.y_M_D)
            fragment.viewModel.queryPressureByDate(dateUtil)
            fragment.queryManualPressure(dateUtil)
            fragment.date = dateUtil

            // This tests the incoming date directly, not the stored one.
            if (dateUtil.isToday) {
                it.todayOnlyView.visibility = View.VISIBLE
                it.todayOnlyLayout.visibility = View.VISIBLE
            } else {
                it.todayOnlyView.visibility = View.GONE
                it.todayOnlyLayout.visibility = View.GONE

            }
        }

    }
}
