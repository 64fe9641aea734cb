/*
 * Keeps the month switch view in step with the calendar and reloads the marked dates in the
 * background each time the calendar is paged to another month. The mode chosen at construction
 * decides which host activity is expected and which loader runs: 0 expects MuslimActivity and
 * SchemeDatesLoader, and any other value expects MuslimDetailActivity and CalendarSchemeLoader.
 */
package com.branorel.smart.ui.home.muslim

import com.elvishew.xlog.XLog
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.runOnThread
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView

class CalendarMonthChangeListener(private val date: DateUtil, private val monthSwitchView:QDateMonthSwitchPubuView,
                                  private val activity: BaseActivity,private val calendarView: CalendarView, private val mode:Int
    ):CalendarView.OnMonthChangeListener {

    override fun onMonthChange(year: Int, month: Int) {
        when(mode){
            0->{
                // The cast throws ClassCastException if mode 0 is paired with a host of another
                // type, and so does the cast in the other branch.
                activity as MuslimActivity
                // The day of month always comes from the date given at construction, not from the
                // calendar.
                val util = DateUtil(year, month, date.day)
                XLog.e(util.y_M_D)
                monthSwitchView.setMonth(DateUtil(year, month, util.day))
                activity.runOnThread(SchemeDatesLoader(year, month, calendarView))
            }
            else->{
                activity as MuslimDetailActivity
                val util = DateUtil(year, month, date.day)
                XLog.e(util.y_M_D)
                monthSwitchView.setMonth(DateUtil(year, month, util.day))
                activity.runOnThread(CalendarSchemeLoader(year, month, calendarView))
            }
        }
    }
}
