/*
 * Month switching in the calendar dialog scrolls the calendar view to the chosen date and asks the
 * activity to reload that month's sleep marks into the same view.
 */
package com.branorel.smart.ui.home.bodybattery

import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView

class BodyBatteryCalendarDateListener(
    private val calendarView: CalendarView,
    private val activity: BodyBatteryActivity
) : QDateMonthSwitchPubuView.QDateBefore {
    override fun clickBefore(dateUtil: DateUtil) {
        calendarView.scrollToCalendar(
            dateUtil.year,
            dateUtil.month,
            dateUtil.day
        )
        activity.querySleepCalendarData(
            dateUtil.year,
            dateUtil.month,
            calendarView
        )
    }
}
