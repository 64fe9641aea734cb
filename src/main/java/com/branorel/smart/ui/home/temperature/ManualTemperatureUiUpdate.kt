/*
 * UI-thread step that picks which containers are visible once ManualTemperatureQuery has refilled
 * the manual temperature list.
 */
package com.branorel.smart.ui.home.temperature

import android.view.View
import com.lanriren.qc_utils.date.DateUtil

class ManualTemperatureUiUpdate(
    private val date: DateUtil,
) : (TemperatureBothActivity) -> Unit {
    override fun invoke(activity: TemperatureBothActivity) {
        if (activity.viewModel.manualTemperatureList.isEmpty()) {
            // With no readings, today shows the manual entry area with the empty view, while a
            // past date shows only the history container.
            if (date.isToday) {
                activity.binding.manualContainer.visibility = View.VISIBLE
                activity.binding.historyContainer.visibility = View.GONE
                activity.binding.emptyView.visibility = View.VISIBLE
            } else {
                activity.binding.historyContainer.visibility = View.VISIBLE
                activity.binding.emptyView.visibility = View.GONE
                activity.binding.manualContainer.visibility = View.GONE
            }
        } else {
            activity.binding.emptyView.visibility = View.GONE
            activity.binding.historyContainer.visibility = View.VISIBLE
            activity.binding.manualContainer.visibility = View.VISIBLE
        }
        // Runs in every branch so the adapter shows the list that was just replaced.
        activity.adapter.notifyDataSetChanged()
    }

}
