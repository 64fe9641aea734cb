/*
 * Handles a step in the date switch view by making the given date current everywhere. It updates
 * the switch, the activity and the chart data. It starts the background manual-reading load and
 * toggles today's panels.
 */
package com.branorel.smart.ui.home.temperature

import android.view.View
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgFix
import com.branorel.smart.ui.base.view.QDateSwitchView

/**
 * Switches the screen to the date chosen with the date switch.
 */
class DateBeforeListener(private val dateSwitchView:QDateSwitchView, private val activity:TemperatureActivity):QDateSwitchView.QDateBefore{
    override fun clickBefore(enable: Boolean, dateUtil: DateUtil) {
        // Both the switch view and the activity keep a date, and later steps read it from either
        // one, so both are set.
        dateSwitchView.dateUtil = dateUtil
        activity.dateUtil = dateUtil
        activity.viewModel.loadTemperatureData(dateUtil)
        activity.ktxRunOnBgFix(QueryManualTemperatureTask(dateUtil))
        if (dateUtil.isToday){
            activity.binding.layoutTodayMeasure.visibility = View.VISIBLE
            activity.binding.layoutTodayTips.visibility = View.VISIBLE
        }
        else{
            activity.binding.layoutTodayMeasure.visibility = View.GONE
            activity.binding.layoutTodayTips.visibility = View.GONE
        }
    }
}
