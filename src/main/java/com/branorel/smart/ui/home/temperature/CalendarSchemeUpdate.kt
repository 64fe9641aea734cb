/*
 * When run, applies a prepared marker map, keyed by date string, to the captured calendar view.
 * CalendarSchemeLoader posts it through ktxRunOnUi.
 */
package com.branorel.smart.ui.home.temperature

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView

// 日历标记更新动作
class CalendarSchemeUpdate(
    private val calendarView: CalendarView,
    private val schemeDates: MutableMap<String, Calendar>,
) : (TemperatureBodyActivity) -> Unit {
    override fun invoke(activity: TemperatureBodyActivity) {
        calendarView.setSchemeDate(schemeDates)
    }
}
