package com.branorel.smart.ui.home.heart

import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.repository.healthy.HRVRepository

internal class HrvActivityShowCalendarDialog1ClickBefore1(
    private val activity: HrvActivity,
    private val dateUtil: DateUtil,
    private val calendarView: CalendarView
) : (CalendarDateSelectListener) -> Unit
{
    // Rebuilds the scheme map for the month and year of the captured dateUtil, so the calendar
    // marks that month's days.
    override fun invoke(dialog: CalendarDateSelectListener)
    {
        activity.apply {
            val repo = HRVRepository.getInstance()
            schemeMap = repo.buildSchemeMap(
                this@HrvActivityShowCalendarDialog1ClickBefore1.dateUtil.year,
                this@HrvActivityShowCalendarDialog1ClickBefore1.dateUtil.month
            )
            // The map is stored on the activity first, then passed to the calendar view on the
            // main thread.
            calendarView.post { calendarView.setSchemeDate(schemeMap) }
        }
    }
}
