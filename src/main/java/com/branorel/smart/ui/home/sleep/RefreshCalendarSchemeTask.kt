package com.branorel.smart.ui.home.sleep

import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository

/**
 * Reads the sleep calendar's marks for the month of [date] (on a background thread) and shows
 * them on [calendarView] on the UI thread.
 */
class RefreshCalendarSchemeTask(
    private val date: DateUtil,
    private val calendarView: CalendarView,
) : (SleepActivity) -> Unit {
    override fun invoke(activity: SleepActivity) {
        val schemes = SleepDetailRepository.getInstance.buildMonthSchemes(date.year, date.month)
        activity.ktxRunOnUi { calendarView.setSchemeDate(schemes) }
    }
}
