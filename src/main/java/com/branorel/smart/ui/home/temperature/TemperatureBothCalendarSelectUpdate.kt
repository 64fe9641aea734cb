/*
 * Handles a date picked on the calendar: a future date is rejected with a toast, and any other
 * date becomes the activity's current date, is shown in the date view and is passed to
 * TemperatureBothActivity.updateForDate.
 */
package com.branorel.smart.ui.home.temperature

import com.haibin.calendarview.Calendar
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast

class TemperatureBothCalendarSelectUpdate(
    private val calendar: Calendar,
    private val activity: TemperatureBothActivity,
) : (TemperatureBothActivity.CalendarSelectListener) -> Unit {
    override fun invoke(listener: TemperatureBothActivity.CalendarSelectListener) {
        val dateUtil = DateUtil(calendar.year, calendar.month, calendar.day)
        if (dateUtil.futureDate()) {
            showToast(activity.getString(R.string.qc_text_229), 0)
            return
        }
        // Assigned before updateForDate, which is given activity.dateUtil and so sees the new
        // date.
        activity.dateUtil = dateUtil
        activity.binding.dateView.setDateUtil(dateUtil)
        TemperatureBothActivity.updateForDate(activity, activity.dateUtil)
    }
}
