/*
 * Handles a "previous" tap on the month switcher: it logs the new date, passes its year, month and
 * day to the calendar view, then queues a background refresh of the calendar schemes for that year
 * and month.
 */
package com.branorel.smart.ui.home.temperature

import com.elvishew.xlog.XLog
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingleAnother
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView

class CalendarDateBeforeListener(
    val calendarView: CalendarView,
    val activity: TemperatureBothActivity
) : QDateMonthSwitchPubuView.QDateBefore {
    override fun clickBefore(dateUtil: DateUtil) {
        XLog.e(dateUtil.y_M_D)
        calendarView.b(dateUtil.year, dateUtil.month, dateUtil.day)
        val year = dateUtil.year
        val month = dateUtil.month
        // Year and month are copied into locals first, so the queued action keeps the values from
        // this tap.
        activity.ktxRunOnBgSingleAnother(refreshCalendarSchemeAction(year, month, calendarView))
    }
}
