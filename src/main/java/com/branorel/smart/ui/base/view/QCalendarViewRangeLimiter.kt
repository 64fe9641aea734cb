package com.branorel.smart.ui.base.view

import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil

/**
 * Limits the calendar of a health screen's date dialog to the days that can hold data: from
 * [MIN_YEAR] to today (a later day, or the month after this one, cannot be chosen). The date the
 * dialog opens on always lies inside.
 */
object QCalendarViewRangeLimiter {

    const val MIN_YEAR = 2015

    @JvmStatic
    fun limitRange(date: DateUtil, calendarView: CalendarView) {
        val today = DateUtil()
        val minYear = minOf(MIN_YEAR, date.year)
        calendarView.setRange(minYear, 1, 1, today.year, today.month, today.day)
    }

    /** The same limit, under the name other screens call it by. */
    @JvmStatic
    fun limit(date: DateUtil, calendarView: CalendarView) = limitRange(date, calendarView)

    /** The same limit, under the name other screens call it by. */
    @JvmStatic
    fun applyRange(date: DateUtil, calendarView: CalendarView) = limitRange(date, calendarView)
}
