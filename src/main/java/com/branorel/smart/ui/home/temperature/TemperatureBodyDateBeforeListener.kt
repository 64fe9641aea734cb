/*
 * Handles a date change from QDateSwitchView much as a calendar pick does. It makes the given day
 * the activity's date and starts the view-model query. It reloads the manual readings through
 * ktxRunOnBgFix, and it shows the today-only measuring section only when the day is today.
 */
package com.branorel.smart.ui.home.temperature

import android.view.View
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgFix
import com.branorel.smart.ui.base.view.QDateSwitchView

// 日期切换事件
class TemperatureBodyDateBeforeListener(
    private val dateSwitchView: QDateSwitchView,
    private val activity: TemperatureBodyActivity,
) : QDateSwitchView.QDateBefore {
    override fun clickBefore(isBefore: Boolean, dateUtil: DateUtil) {
        dateSwitchView.setDateUtil(dateUtil)
        // This must be set before queryTemperatureByDate, which reads the date back from
        // activity.dateUtil.
        activity.dateUtil = dateUtil
        activity.viewModel.queryTemperatureByDate(activity.dateUtil)
        activity.ktxRunOnBgFix(QueryManualTemperatureAction(dateUtil))

        // Only today keeps the measuring layout and its header; for any other day both are hidden.
        if (dateUtil.isToday()) {
            activity.binding.todayMeasureLayout.visibility = View.VISIBLE
            activity.binding.todayMeasureHeader.visibility = View.VISIBLE
        } else {
            activity.binding.todayMeasureLayout.visibility = View.GONE
            activity.binding.todayMeasureHeader.visibility = View.GONE
        }
    }
}
