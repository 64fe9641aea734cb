/*
 * When the calendar moves to another month, this points the month switcher at the first day of
 * that month and asks the activity to reload the calendar's schemes for it.
 */
package com.branorel.smart.ui.breath

import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView

class BreathRecordMonthListener(
    private val monthSwitchView : QDateMonthSwitchPubuView,
    private val activity: BreathRecordActivity,
    private val calendarView: CalendarView
) : CalendarView.OnMonthChangeListener {
    override fun onMonthChange(year: Int, month: Int) {
        monthSwitchView.setMonth(DateUtil(year, month, 1))
        activity.refreshCalendarSchemes(year, month, calendarView)
    }
}
