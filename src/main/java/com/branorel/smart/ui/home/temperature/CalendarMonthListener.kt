/*
 * Keeps the month switcher and the calendar's scheme marks in step when the user pages the
 * calendar to another month. pageType picks the cast for the activity: 0 is TemperatureActivity, 1
 * is TemperatureBodyActivity, and any other value is TemperatureBothActivity. The cast throws
 * ClassCastException if the activity passed in is of another type.
 */
package com.branorel.smart.ui.home.temperature

import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView

class CalendarMonthListener(
    private val date: DateUtil,
    private val monthSwitchView: QDateMonthSwitchPubuView,
    private val activity: BaseActivity,
    private val calendarView: CalendarView,
    private val pageType: Int
) : CalendarView.OnMonthChangeListener {
    override fun onMonthChange(year: Int, month: Int) {
        if (pageType == 0) {
            activity as TemperatureActivity
            // The day comes from the date given at construction, so paging keeps that day number
            // in the new month.
            val dateUtil = DateUtil(year, month, date.day)
            monthSwitchView.setMonth(DateUtil(year, month, dateUtil.day))
            // The scheme is refreshed on the same calendarView that raised this event.
            activity.refreshCalendarScheme(year, month, calendarView)
        } else if (pageType == 1) {
            activity as TemperatureBodyActivity
            val dateUtil = DateUtil(year, month, date.day)
            monthSwitchView.setMonth(DateUtil(year, month, dateUtil.day))
            activity.refreshCalendarScheme(year, month, calendarView)
        } else {
            activity as TemperatureBothActivity
            val dateUtil = DateUtil(year, month, date.day)
            monthSwitchView.setMonth(DateUtil(year, month, dateUtil.day))
            activity.refreshCalendarScheme(year, month, calendarView)
        }
    }
}
