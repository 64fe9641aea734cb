/*
 * Keeps the month switch view and the activity's calendar scheme in step with the month the
 * calendar view switches to.
 */
package com.branorel.smart.ui.home.step

import com.elvishew.xlog.XLog
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView

class StepCalendarMonthListener(val date: DateUtil, val monthSwitchView: QDateMonthSwitchPubuView, val activity: StepActivity, val calendarView: CalendarView): CalendarView.OnMonthChangeListener {

    override fun onMonthChange(year: Int, month: Int) {
        // The day always comes from the constructor's date, which this listener never changes.
        val tmp=DateUtil(year,month,date.day)
        XLog.e(tmp.y_M_D)
        monthSwitchView.setMonth(DateUtil(year, month, tmp.day))
        activity.refreshCalendarScheme(tmp, calendarView)
    }

}
