/*
 * Handles a date picked in the month-switch view by logging it and passing its year, month and day
 * to the calendar view's b method.
 */
package com.branorel.smart.ui.home.temperature

import com.elvishew.xlog.XLog
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.runOnBackground
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView

internal class CalendarDateListener(
    private val calendarView: CalendarView, private val activity: TemperatureActivity
) : QDateMonthSwitchPubuView.QDateBefore {
    override fun clickBefore(dateUtil: DateUtil) {
        XLog.e(dateUtil.getY_M_D())
        val year = dateUtil.getYear()
        val month = dateUtil.getMonth()
        calendarView.b(year, month, dateUtil.getDay())
        // Queues a scheme refresh for the picked year and month through the activity's
        // runOnBackground helper.
        activity.runOnBackground(RefreshCalendarSchemeTask(year, month, calendarView))
    }

}
