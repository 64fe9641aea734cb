/*
 * Loads the month's temperature calendar markers from the repository and caches them on the
 * activity. It then posts CalendarSchemeUpdate through ktxRunOnUi so the calendar view is redrawn
 * with them.
 */
package com.branorel.smart.ui.home.temperature

import com.haibin.calendarview.CalendarView
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository

// 查询当月的体温日历标记并刷新日历
class CalendarSchemeLoader(
    private val year: Int,
    private val month: Int,
    private val calendarView: CalendarView,
) : (TemperatureBodyActivity) -> Unit {
    override fun invoke(activity: TemperatureBodyActivity) {
        val schemeDates = TemperatureRepository.getInstance().let {
            // The map is kept in detailCache and also passed to the update, so both hold the same
            // map.
            activity.detailCache = it.getTemperatureSchemes(year, month)
            activity.detailCache
        }
        activity.ktxRunOnUi(CalendarSchemeUpdate(calendarView, schemeDates))
    }
}
