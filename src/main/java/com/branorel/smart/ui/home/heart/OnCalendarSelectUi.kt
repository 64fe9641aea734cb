/*
 * Applies a calendar day picked on the HRV screen: a future day only gets a toast. Any other day
 * is stored, pushed to the date view and view model, and queued for a background query of its
 * manual readings. The measure button and hint show only for today.
 */
package com.branorel.smart.ui.home.heart

import android.view.View
import com.haibin.calendarview.Calendar
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnBgFix
import com.branorel.smart.base.view.showToast

internal class OnCalendarSelectUi(
    private val calendar: Calendar,
    private val activity: HrvActivity
) : (HrvActivity.CalendarSelectListener) -> Unit {
    override fun invoke(ktxRunOnUi: HrvActivity.CalendarSelectListener) {
        val dateUtil = DateUtil(calendar.year, calendar.month, calendar.day)
        // date is set before the future check, so after a future pick activity.date holds that day
        // while selectedDate keeps the previous one.
        activity.date = dateUtil
        if (dateUtil.futureDate()) {
            val msg = activity.getString(R.string.qc_text_229)
            showToast(msg, 0)
            return
        }
        activity.selectedDate = dateUtil
        activity.date = dateUtil
        activity.binding.dateView.setDateUtil(dateUtil)
        activity.viewModel().setDate(activity.date)
        activity.ktxRunOnBgFix(QueryManualPressureBg(activity.date))
        // Measuring is only offered for the current day
        if (activity.selectedDate.isToday) {
            activity.binding.btnMeasure.visibility = View.VISIBLE
            activity.binding.measureHint.visibility = View.VISIBLE
        } else {
            activity.binding.btnMeasure.visibility = View.GONE
            activity.binding.measureHint.visibility = View.GONE
        }
    }
}
