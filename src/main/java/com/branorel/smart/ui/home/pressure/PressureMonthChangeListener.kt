/*
 * Reacts to the calendar paging to another month by building a date with the new year and month,
 * showing it on the month switch view, and then calling showCalendarDialogCallback with the year,
 * month and calendar on a background thread.
 */
package com.branorel.smart.ui.home.pressure

import com.elvishew.xlog.XLog
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBg
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView

class PressureMonthChangeListener(
    val date: DateUtil,
    val monthSwitchView: QDateMonthSwitchPubuView,
    val activity: RingPressureActivity,
    val calendarView: CalendarView
) : CalendarView.OnMonthChangeListener {
    override fun onMonthChange(year: Int, month: Int) {
        // The day of the month is taken from the date given at construction, so paging keeps the
        // same day number.
        val monthDate = DateUtil(year, month, date.getDay())
        XLog.e(monthDate.getY_M_D())
        val dateUtil = DateUtil(year, month, monthDate.getDay())
        monthSwitchView.setMonth(dateUtil)
        activity.ktxRunOnBg {
            showCalendarDialogCallback(year, month, calendarView)
        }
    }
}
