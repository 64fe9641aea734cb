/*
 * Chooses which manual reading sections to show from the view model's list and the day, then
 * refreshes the adapter. It touches views, so it must run on the UI thread.
 */
package com.branorel.smart.ui.home.bloodoxgen

import android.view.View
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil

class UpdateListVisibility(private val date: DateUtil) : (BloodOxygenActivity) -> Unit {

    override fun invoke(activity: BloodOxygenActivity) {
        if (activity.viewModel.detailList.isEmpty()) {
            // With no readings, today keeps the list area and an empty placeholder visible without
            // the title. A past day hides the list and the placeholder, leaving only the title.
            if (date.isToday) {
                activity.binding.layoutManualList.visibility = View.VISIBLE
                activity.binding.layoutManualTitle.visibility = View.GONE
                activity.binding.layoutManualEmpty.visibility = View.VISIBLE
            } else {
                XLog.e("--------")
                activity.binding.layoutManualTitle.visibility = View.VISIBLE
                activity.binding.layoutManualEmpty.visibility = View.GONE
                activity.binding.layoutManualList.visibility = View.GONE
            }
        } else {
            activity.binding.layoutManualTitle.visibility = View.VISIBLE
            activity.binding.layoutManualEmpty.visibility = View.GONE
            activity.binding.layoutManualList.visibility = View.VISIBLE
        }

        activity.adapter.notifyDataSetChanged()
    }
}
