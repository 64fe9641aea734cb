/*
 * Runs after the manual readings are reloaded. It shows or hides the record title, record list and
 * empty-today placeholder according to whether the list has readings and whether the date is
 * today, then refreshes the adapter.
 */
package com.branorel.smart.ui.home.temperature

import android.view.View
import com.lanriren.qc_utils.date.DateUtil

// 查询结果更新：按是否有数据及是否今天切换各区域的显示
class QueryResultUpdate(private val date: DateUtil) : (TemperatureBodyActivity) -> Unit {
    override fun invoke(activity: TemperatureBodyActivity) {
        // With no readings, today shows the title and placeholder, while earlier days hide both
        // and keep only the list area.
        if (activity.viewModel.manualTemperatureList.size == 0) {
            if (date.isToday()) {
                activity.binding.recordTitleLayout.visibility = View.VISIBLE
                activity.binding.recordListLayout.visibility = View.GONE
                activity.binding.emptyTodayView.visibility = View.VISIBLE
            } else {
                activity.binding.recordListLayout.visibility = View.VISIBLE
                activity.binding.emptyTodayView.visibility = View.GONE
                activity.binding.recordTitleLayout.visibility = View.GONE
            }
        } else {
            // With readings, the title and list are shown for any date, and the placeholder is
            // hidden.
            activity.binding.emptyTodayView.visibility = View.GONE
            activity.binding.recordListLayout.visibility = View.VISIBLE
            activity.binding.recordTitleLayout.visibility = View.VISIBLE
        }

        activity.adapter.notifyDataSetChanged()
    }
}
