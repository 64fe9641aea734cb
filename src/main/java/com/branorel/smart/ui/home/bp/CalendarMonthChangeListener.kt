/*
 * When the calendar moves to another month, moves the month switcher to a date in that month. It
 * then queues showCalendarDialogTask for that year and month through ktxRunOnBgSingle.
 */
package com.branorel.smart.ui.home.bp

import com.elvishew.xlog.XLog
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView

class CalendarMonthChangeListener(private val date: DateUtil,
                                  private val monthSwitch: QDateMonthSwitchPubuView,
                                  private val activity: BloodPressureActivity,
                                  private val calendarView: CalendarView): CalendarView.OnMonthChangeListener {
    override fun onMonthChange(year: Int, month: Int) {
        // The day comes from the stored date, not the event, so a stored day 15 and an event for
        // month 3 give day 15 of month 3.
        val dateUtil = DateUtil(year, month, date.day)
            XLog.e(dateUtil.y_M_D)
        // desDate is built from the same year and month, plus the day read back from dateUtil.
        val desDate = DateUtil(year, month, dateUtil.day)
        monthSwitch.setMonth(desDate)
        activity.ktxRunOnBgSingle(showCalendarDialogTask(activity, year, month, calendarView))
    }
}
