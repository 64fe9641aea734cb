/*
 * Responds to the calendar paging to another month by building a date for the new year and month,
 * keeping the day number of the date given at construction. It shows that date in the month
 * switcher and starts the calendar scheme refresh for that month.
 */
package com.branorel.smart.ui.home.sleep

import com.elvishew.xlog.XLog
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBg
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView

class CalendarMonthChangeListener(
    private val date: DateUtil,
    private val monthSwitchView: QDateMonthSwitchPubuView,
    private val activity: SleepActivity,
    private val calendarView: CalendarView,
) : CalendarView.OnMonthChangeListener {
    override fun onMonthChange(year: Int, month: Int) {
        val monthDate = DateUtil(year, month, date.day)
        XLog.e(monthDate.getY_M_D())
        val currDate =
            DateUtil(year, month, monthDate.day)
        monthSwitchView.setMonth(currDate)
        // The refresh task gets the same month date that the switcher displays.
        activity.ktxRunOnBg(
            RefreshCalendarSchemeTask(monthDate, calendarView)
        )
    }
}
