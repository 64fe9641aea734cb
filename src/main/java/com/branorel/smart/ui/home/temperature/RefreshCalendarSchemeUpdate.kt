/*
 * Sets the month's marked dates on the calendar view. RefreshCalendarSchemeTask posts this through
 * ktxRunOnUi. The activity argument is unused.
 */
package com.branorel.smart.ui.home.temperature

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView

class RefreshCalendarSchemeUpdate(private val calendarView: CalendarView, private val schemesToApply:Map<String,Calendar>):(TemperatureActivity)->Unit{
    override fun invoke(activity: TemperatureActivity) {
        calendarView.setSchemeDate(schemesToApply)
    }
}
