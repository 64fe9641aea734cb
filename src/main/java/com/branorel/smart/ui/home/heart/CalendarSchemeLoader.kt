package com.branorel.smart.ui.home.heart

import com.haibin.calendarview.CalendarView
import com.branorel.smart.ui.base.repository.healthy.HRVRepository

/**
 * Background task of the calendar dialog in [HrvActivity]: loads the HRV scheme
 * marks of the given month and puts them on the calendar.
 */
class CalendarSchemeLoader(
    private val year: Int,
    private val month: Int,
    private val calendarView: CalendarView,
) : (HrvActivity) -> Unit {

    /**
     * The loaded map is kept on the activity as well as set on the calendar, so both always hold
     * the same month's marks.
     */
    override fun invoke(activity: HrvActivity) {
        activity.mSchemeMap = HRVRepository.getInstance().buildSchemeMap(year, month)
        calendarView.post { calendarView.setSchemeDate(activity.mSchemeMap) }
    }
}
