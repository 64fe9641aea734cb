/*
 * Background step that fetches the temperature scheme markers for one year and month, stores them
 * on the activity, then posts a UI task that applies them to the calendar view.
 */
package com.branorel.smart.ui.home.temperature

import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository

class CalendarSchemeQuery(
    private val year: Int,
    private val month: Int,
    private val calendarView: com.haibin.calendarview.CalendarView,
) : (TemperatureBothActivity) -> Unit {
    override fun invoke(activity: TemperatureBothActivity) {
        val schemeDates = TemperatureRepository.getInstance().getTemperatureSchemes(year, month)
        activity.valueCache = schemeDates
        activity.ktxRunOnUi(TemperatureBothCalendarSchemeUpdate(calendarView, schemeDates))
    }
}
