/*
 * Rebuilds the activity's scheme map for a year and month fixed at construction. It then posts
 * setSchemeDate to the calendar view, so the markers are applied on its UI thread.
 */
package com.branorel.smart.ui.home.bloodsugar

import com.haibin.calendarview.CalendarView
import com.branorel.smart.ui.base.repository.healthy.BloodSugarRepository

class BloodSugarYearMonthLoader(
    private val year: Int,
    private val month: Int,
    private val calendarView: CalendarView
) : (BloodSugarActivity) -> Unit {
    override fun invoke(host: BloodSugarActivity): Unit {
        host.schemeMap = BloodSugarRepository.getInstance().buildMonthSchemes(year, month)
        calendarView.post { calendarView.setSchemeDate(host.schemeMap) }
    }
}
