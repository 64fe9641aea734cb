/*
 * Reacts to a date chosen in the month switch view: it logs the date, scrolls the calendar to that
 * day, then asks the activity to refresh that month's schemes.
 */
package com.branorel.smart.ui.home.temperature

import com.elvishew.xlog.XLog
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView

class CalendarDateChangeListener(
    private val calendarView: CalendarView,
    private val activity: TemperatureBodyActivity,
) : QDateMonthSwitchPubuView.QDateBefore {


    override fun onDateChanged(
        qDate: DateUtil
    ) {

        XLog.e(qDate.y_M_D)

        calendarView.scrollToCalendar(
            qDate.year,
            qDate.month,
            qDate.day
        )

        // The refresh gets only the year and month, so it runs after the scroll for the whole
        // month shown.
        activity.refreshCalendarScheme(
            qDate.year,
            qDate.month,
            calendarView
        )
    }
}
