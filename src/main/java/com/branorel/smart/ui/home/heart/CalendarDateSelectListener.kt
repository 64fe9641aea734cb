package com.branorel.smart.ui.home.heart

import com.elvishew.xlog.XLog
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView

/**
 * Date-before callback of the calendar dialog in [HrvActivity]: moves the calendar
 * to the chosen date, then runs [HrvActivityShowCalendarDialog1ClickBefore1] in the background.
 */
class CalendarDateSelectListener(
    private val calendarView: CalendarView,
    private val activity: HrvActivity,
) : QDateMonthSwitchPubuView.QDateBefore {

    /**
     * Moves the calendar before the background task starts, so the view already shows the chosen
     * date while that task runs.
     */
    override fun clickBefore(dateUtil: DateUtil) {
        XLog.e(dateUtil.y_M_D)
        calendarView.b(dateUtil.year, dateUtil.month, dateUtil.day)

        this@CalendarDateSelectListener.ktxRunOnBgSingle(HrvActivityShowCalendarDialog1ClickBefore1(activity, dateUtil, calendarView))

    }

}
