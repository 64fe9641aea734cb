/*
 * Loads one month's scheme map from the blood oxygen repository into the activity, then posts
 * setSchemeDate to the calendar view's message queue.
 */
package com.branorel.smart.ui.home.bloodoxgen

import com.haibin.calendarview.CalendarView
import com.branorel.smart.ui.base.repository.healthy.BloodOxygenRepository

class BloodOxygenSchemeLoader(
    private val year: Int,
    private val month: Int,
    private val calendarView: CalendarView
) : (BloodOxygenActivity) -> Unit {

    override fun invoke(activity: BloodOxygenActivity) {
        // The map is kept on the activity, where CalendarDateBeforeListener also writes it.
        activity.schemeDateMap = BloodOxygenRepository.getInstance().getMonthSchemeMap(
            year, month
        )
        calendarView.post { calendarView.setSchemeDate(activity.schemeDateMap) }
    }

}
