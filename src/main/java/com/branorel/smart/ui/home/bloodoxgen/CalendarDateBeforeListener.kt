/*
 * Handles a before-date click from the month switch view by moving the calendar to the clicked
 * date, then reloading that month's scheme map on a single background thread. The map is stored on
 * the activity and handed back to the calendar view.
 */
package com.branorel.smart.ui.home.bloodoxgen

import com.elvishew.xlog.XLog
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.repository.healthy.BloodOxygenRepository
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView

class CalendarDateBeforeListener(
    private val calendarView: CalendarView,
    private val activity: BloodOxygenActivity
) : QDateMonthSwitchPubuView.QDateBefore {
    override fun clickBefore(dateUtil: DateUtil) {
        XLog.e(dateUtil.y_M_D)
        calendarView.b(dateUtil.year, dateUtil.month, dateUtil.day)
        ktxRunOnBgSingle {
            // The activity's map is written here from the background thread, not from the main
            // thread.
            activity.schemeDateMap = BloodOxygenRepository.getInstance().getMonthSchemeMap(dateUtil.year, dateUtil.month)
            // setSchemeDate is posted to the main thread once the map is loaded.
            calendarView.post { calendarView.setSchemeDate(activity.schemeDateMap) }
        }
    }

}
