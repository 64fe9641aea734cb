/*
 * Reacts to month changes in a CalendarView. It builds a date in the new month that keeps the day
 * of the captured date, shows that month in the month switcher, and passes MainActivity's scheme
 * refresh for the given type to runOnThread.
 */
package com.branorel.smart.ui.activity

import com.elvishew.xlog.XLog
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.runOnThread
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView

class CalendarMonthChangeListener(
    private val date: DateUtil,
    private val monthSwitchView: QDateMonthSwitchPubuView,
    private val activity: MainActivity,
    private val calendarView: CalendarView,
    private val schemeType: Int
) : CalendarView.OnMonthChangeListener {

    override fun onMonthChange(year: Int, month: Int) {
        // For example, with date.day 15 and a change to 2024-03, this is DateUtil(2024, 3, 15).
        val d = DateUtil(year, month, date.day)
        XLog.e(d.y_M_D)
        val dd = DateUtil(year, month, d.day)
        monthSwitchView.setMonth(dd)
        // refreshCalendarScheme is evaluated here, before runOnThread is called.
        activity.runOnThread(activity.refreshCalendarScheme(schemeType, d, calendarView))
    }
}
