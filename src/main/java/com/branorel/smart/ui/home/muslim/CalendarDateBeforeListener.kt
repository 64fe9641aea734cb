/*
 * Handles the month switcher's before click by passing the date's year, month and day to the
 * calendar's b, then refreshing that month's scheme marks. The repository read runs as a
 * background single task, and the calendar is updated through post.
 */
package com.branorel.smart.ui.home.muslim

import com.elvishew.xlog.XLog
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.repository.healthy.MuslimRepository
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView

class CalendarDateBeforeListener(private val calendarView: CalendarView?, private val activity: MuslimDetailActivity?) : QDateMonthSwitchPubuView.QDateBefore {
    override fun clickBefore(dateUtil: DateUtil) {
        XLog.e(dateUtil.y_M_D)
        val year = dateUtil.year
        val month = dateUtil.month
        val day = dateUtil.day
        // Both constructor values are nullable but unwrapped with !!, so they must be set before
        // any click arrives.
        calendarView!!.b(year, month, day)
        ktxRunOnBgSingle {
            activity!!.schemeDates =
                MuslimRepository.instance.getMonthMap(dateUtil.year, dateUtil.month)
            calendarView!!.post { calendarView.setSchemeDate(activity.schemeDates) }
        }
    }
}
