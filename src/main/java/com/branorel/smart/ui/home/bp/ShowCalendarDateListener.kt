package com.branorel.smart.ui.home.bp

import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.repository.healthy.BloodPressureRepository
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView

/** The calendar dialog's month switch: the calendar goes to that month and marks its days with readings. */
class ShowCalendarDateListener(
    private val calendarView: CalendarView,
    private val activity: BloodPressureActivity
) : QDateMonthSwitchPubuView.QDateBefore {
    override fun clickBefore(dateUtil: DateUtil) {
        calendarView.b(dateUtil.year, dateUtil.month, dateUtil.day)
        activity.ktxRunOnBgSingle(showCalendarDialogTask(activity, dateUtil.year, dateUtil.month, calendarView))
    }
}

/** Loads the month's marked days (those with readings) into the activity and the calendar. */
class showCalendarDialogTask(
    private val activity: BloodPressureActivity,
    private val year: Int,
    private val month: Int,
    private val calendarView: CalendarView
) : (BloodPressureActivity) -> Unit {
    override fun invoke(p1: BloodPressureActivity) {
        val marks = BloodPressureRepository.getInstance.buildMonthMarks(year, month)
        calendarView.post {
            activity.schemeDates = marks
            calendarView.setSchemeDate(activity.schemeDates)
        }
    }
}
