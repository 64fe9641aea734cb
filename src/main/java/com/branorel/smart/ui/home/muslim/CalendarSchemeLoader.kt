/*
 * When invoked with the detail activity, it reads the scheme map for its fixed year and month,
 * stores that map on the activity and posts it to the calendar view.
 */
package com.branorel.smart.ui.home.muslim

import com.haibin.calendarview.CalendarView
import com.branorel.smart.ui.base.repository.healthy.MuslimRepository

class CalendarSchemeLoader(
    private val year: Int,
    private val month: Int,
    private val calendarView: CalendarView
) : (MuslimDetailActivity) -> Unit {
    override fun invoke(activity: MuslimDetailActivity) {
        val map = MuslimRepository.instance.getMonthMap(year, month)

        activity.schemeDates = map
        calendarView.post { calendarView.setSchemeDate(map) }
    }
}
