/*
 * Chooses which record views to show from the size of the view model's detail list. The empty
 * state is shown only for today. A past day with no readings shows an empty container with no
 * header.
 */
package com.branorel.smart.ui.home.temperature

import android.view.View
import com.lanriren.qc_utils.date.DateUtil

/**
 * Shows or hides the record views depending on whether manual readings exist for the date.
 */
class QueryManualTemperatureUiUpdate(private val dateUtil: DateUtil):(TemperatureActivity)->Unit{
    override fun invoke(activity: TemperatureActivity) {
        with(activity){
            if (viewModel.temperatureDetails.size == 0) {
                if (dateUtil.isToday) {
                    binding.recordHeader.visibility = View.VISIBLE
                    binding.recordContainer.visibility = View.GONE
                    binding.emptyTodayView.visibility = View.VISIBLE
                } else {
                    // An empty past day hides both the header and the empty view.
                    binding.recordContainer.visibility = View.VISIBLE
                    binding.emptyTodayView.visibility = View.GONE
                    binding.recordHeader.visibility = View.GONE
                }
            } else {
                binding.emptyTodayView.visibility = View.GONE
                binding.recordContainer.visibility = View.VISIBLE
                binding.recordHeader.visibility = View.VISIBLE
            }
            // The list was changed in place without item-level notifications, so the adapter is
            // told to redraw everything.
            adapter.notifyDataSetChanged()
        }
    }
}
