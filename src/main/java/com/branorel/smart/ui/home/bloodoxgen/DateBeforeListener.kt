/*
 * Handles a day change from the date switch view by making that day both current and selected. It
 * then reloads that day's data and manual readings, and toggles the today-only sections.
 */
package com.branorel.smart.ui.home.bloodoxgen

import android.view.View
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.databinding.ActivityBloodOxygenBinding
import com.branorel.smart.ui.base.view.QDateSwitchView

/**
 * Simple object implementing QDateBefore
 */
class DateBeforeListener(
    private val activity: BloodOxygenActivity,
    private val dateSwitchView: QDateSwitchView,
    private val binding: ActivityBloodOxygenBinding
) : QDateSwitchView.QDateBefore {
    override fun clickBefore(before: Boolean, dateUtil: DateUtil) {
        activity.currentDate = dateUtil
        activity.selectedDate = dateUtil
        dateSwitchView.setDateUtil(dateUtil)
        activity.viewModel.loadDayData(dateUtil)
        // This reads currentDate, which was set above to the same day, so the query matches the
        // new selection.
        activity.ktxRunOnBgSingle(QueryManualBloodOxygen(activity.currentDate))

        // The measure and hint layouts appear only when the chosen day is today.
        if (dateUtil.isToday) {
            activity.binding.layoutTodayMeasure.visibility = View.VISIBLE
            activity.binding.layoutTodayHint.visibility = View.VISIBLE
        } else {
            binding.layoutTodayMeasure.visibility = View.GONE
            activity.binding.layoutTodayHint.visibility = View.GONE
        }
    }
}
