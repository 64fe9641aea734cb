package com.branorel.smart.ui.home.bloodsugar

import com.elvishew.xlog.XLog
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.repository.healthy.BloodSugarRepository
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView

class BloodSugarCalendarDateListener(
    private val calendarView: CalendarView,
    val activity: BloodSugarActivity
) :
    QDateMonthSwitchPubuView.QDateBefore {
    override fun clickBefore(dateUtil: DateUtil) {
        XLog.e(dateUtil.y_M_D)
        // The calendar is moved on the calling thread, and the marker lookup runs on the
        // background queue.
        calendarView.scrollToCalendar(
            dateUtil.year,
            dateUtil.month, dateUtil.day
        )
        ktxRunOnBgSingle {
            // Markers are rebuilt for the whole month of the chosen day, not just that day, and
            // are applied to the calendar on the main thread.
            val schemes = BloodSugarRepository.getInstance().buildMonthSchemes(dateUtil.year, dateUtil.month)
            calendarView.post {
                activity.schemeMap = schemes
                calendarView.setSchemeDate(activity.schemeMap)
            }
        }
    }
}
