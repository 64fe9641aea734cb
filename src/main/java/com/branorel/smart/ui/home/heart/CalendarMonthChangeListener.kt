/*
 * Keeps the month switch view and the calendar's marks in step with the month the calendar shows.
 * The new month is combined with the day of the stored date and set on the switch view. The
 * month's marks are then loaded, either by calling the heart rate activity directly or by queuing
 * a CalendarSchemeLoader on ktxRunOnBgSingle.
 */
package com.branorel.smart.ui.home.heart

import com.elvishew.xlog.XLog
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView

class CalendarMonthChangeListener(
    private val date: DateUtil,
    private val monthSwitchView: QDateMonthSwitchPubuView,
    private val activity: BaseActivity,
    private val calendarView: CalendarView,
    private val type: Int
) : CalendarView.OnMonthChangeListener {

    // type 0 serves the heart rate calendar, any other value the HRV calendar
    override fun onMonthChange(year: Int, month: Int) {
        when (type) {
            0 -> {
                // This cast throws a ClassCastException unless type 0 comes with a HeartActivity.
                val activity = activity as HeartActivity
                val dateUtil = DateUtil(year, month, date.day)
                monthSwitchView.setMonth(DateUtil(year, month, dateUtil.day))

                activity.refreshCalendarScheme(year, month, calendarView)
            }
            else -> {
                // Likewise, any non-zero type needs an HrvActivity here, or the cast throws.
                val activity = activity as HrvActivity
                val dateUtil = DateUtil(year, month, date.day)
                XLog.e(dateUtil.getY_M_D())
                monthSwitchView.setMonth(DateUtil(year, month, dateUtil.day))

                // The HRV marks are loaded on ktxRunOnBgSingle instead of being called directly
                // like the heart rate branch.
                activity.ktxRunOnBgSingle(CalendarSchemeLoader(year, month, calendarView))
            }
        }
    }

}
