/*
 * Applies a map of scheme markers to the calendar view; CalendarSchemeQuery posts it to the UI
 * thread after loading them.
 */
package com.branorel.smart.ui.home.temperature

class TemperatureBothCalendarSchemeUpdate(
    private val calendarView: com.haibin.calendarview.CalendarView,
    private val schemeDates: Map<String, com.haibin.calendarview.Calendar>,
) : (TemperatureBothActivity) -> Unit {
    override fun invoke(activity: TemperatureBothActivity) {
        calendarView.setSchemeDate(schemeDates)
    }
}
