/*
 * Pushes a prebuilt date-to-scheme map onto a calendar view when invoked; the activity argument is
 * ignored.
 */
package com.branorel.smart.ui.activity

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView

class CalendarSchemeApplier(private val calendarView: CalendarView, private val schemeDates: Map<String, Calendar>) : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        run {
            calendarView.setSchemeDate(schemeDates)
        }
    }
}
