package com.branorel.smart.ui.home.temperature

import com.haibin.calendarview.CalendarView
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository

/**
 * Loads the calendar marks for a month and applies them on the UI thread.
 */
class RefreshCalendarSchemeTask(private val year:Int,
                                private val month:Int,
                                private val calendarView: CalendarView):(TemperatureActivity)->Unit{
    override fun invoke(activity: TemperatureActivity) {
        // Read on a background thread; the map is keyed by string, as setSchemeDate expects.
        val scheme = TemperatureRepository.instance.getTemperatureSchemes(year,month)
        // The activity keeps the latest month's marks so they can be used again without another
        // query.
        activity.resultMap = scheme
        activity.ktxRunOnUi(RefreshCalendarSchemeUpdate(calendarView,scheme))
    }
}
