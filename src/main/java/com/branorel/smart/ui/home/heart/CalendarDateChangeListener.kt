/*
 * Reacts to a date picked in the month switcher: it logs the date, passes its year, month and day
 * to the calendar view, then queues a background refresh of the calendar scheme on the heart
 * activity.
 */
package com.branorel.smart.ui.home.heart

import com.elvishew.xlog.XLog
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView

class CalendarDateChangeListener(private val calendarView: CalendarView, private val activity: HeartActivity) :
        QDateMonthSwitchPubuView.QDateBefore {
    override fun clickBefore(dateUtil: DateUtil) {
        XLog.e(dateUtil.getY_M_D())
        calendarView.b(dateUtil.year, dateUtil.month, dateUtil.day)
        // The background action gets only the year and month, not the day.
        ktxRunOnBgSingle(
            activity,
            RefreshCalendarSchemeAction(
                dateUtil.year,
                dateUtil.month, calendarView
            )
        )
    }
}
