/*
 * Sets the visibility of the manual-measurement title, list and empty view from the view model's
 * items and the date, then refreshes the adapter.
 */
package com.branorel.smart.ui.home.heart

import android.view.View
import com.lanriren.qc_utils.date.DateUtil

internal class QueryManualPressureUi(
    private val date: DateUtil
) : (HrvActivity) -> Unit {
    override fun invoke(activity: HrvActivity) {
        // With no items, today shows the title and empty view while the list stays hidden; past
        // days hide all three.
        if (activity.viewModel().items.isEmpty()) {
            if (date.isToday) {
                activity.binding.manualTitle.visibility = View.VISIBLE
                activity.binding.manualList.visibility = View.GONE
                activity.binding.emptyView.visibility = View.VISIBLE
            } else {
                activity.binding.manualList.visibility = View.GONE
                activity.binding.emptyView.visibility = View.GONE
                activity.binding.manualTitle.visibility = View.GONE
            }
        } else {
            activity.binding.emptyView.visibility = View.GONE
            activity.binding.manualList.visibility = View.VISIBLE
            activity.binding.manualTitle.visibility = View.VISIBLE
        }
        // Runs on every path, so the adapter always reflects the cleared or refilled list.
        activity.adapter.notifyDataSetChanged()
    }
}
