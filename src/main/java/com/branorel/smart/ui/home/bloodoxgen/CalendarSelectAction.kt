/*
 * Applies a calendar pick to the blood oxygen screen. A future day is rejected with a toast.
 * Otherwise the picked day becomes current, its day data and manual readings are reloaded, and the
 * measure and hint sections are shown only for today.
 */
package com.branorel.smart.ui.home.bloodoxgen

import android.view.View
import com.haibin.calendarview.Calendar
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.view.showToast

class CalendarSelectAction(
    private val calendar: Calendar,
    private val activity: BloodOxygenActivity
) : (BloodOxygenActivity.CalendarSelectListener) -> Unit {

    override fun invoke(listener: BloodOxygenActivity.CalendarSelectListener) {
        val dateUtil = DateUtil(calendar.year, calendar.month, calendar.day)
        // Returning before touching any state keeps the shown day unchanged when the pick is in
        // the future.
        if (dateUtil.futureDate()) {
            showToast(activity.getString(R.string.qc_text_229), 0)
            return
        }
        activity.selectedDate = dateUtil
        activity.currentDate = dateUtil
        activity.binding.dateSwitchView.setDateUtil(dateUtil)
        activity.viewModel.loadDayData(dateUtil)
        // The manual-reading query runs off the UI thread and posts its results back itself.
        activity.ktxRunOnBgSingle(QueryManualBloodOxygen(dateUtil))
        if (activity.currentDate.isToday) {
            activity.binding.layoutTodayMeasure.visibility = View.VISIBLE
            activity.binding.layoutTodayHint.visibility = View.VISIBLE
        } else {
            activity.binding.layoutTodayMeasure.visibility = View.GONE
            activity.binding.layoutTodayHint.visibility = View.GONE
        }
    }
}
