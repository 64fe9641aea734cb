package com.branorel.smart.ui.home.bloodsugar

import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView

/**
 * The calendar dialog paged to another month: the month header follows it and the days of that
 * month that hold blood sugar data are marked.
 */
class BloodSugarMonthChangeListener(
    private val date: DateUtil,
    private val monthSwitchView: QDateMonthSwitchPubuView,
    private val activity: BloodSugarActivity,
    private val calendarView: CalendarView
) : CalendarView.OnMonthChangeListener {
    override fun onMonthChange(year: Int, month: Int) {
        monthSwitchView.setMonth(DateUtil(year, month, date.day))
        activity.ktxRunOnBgSingle(BloodSugarYearMonthLoader(year, month, calendarView))
    }
}
