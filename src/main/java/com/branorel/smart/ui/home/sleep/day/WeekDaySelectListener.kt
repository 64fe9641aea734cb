/*
 * Handles a tap on one day of the week strip. It stores the tapped date as the fragment's
 * currentDate and marks only that tag as selected. It then refreshes the adapter and the date
 * view, and asks the view model to reload the day's sleep view, its lunch data and its sleep
 * target. Those reloads read currentDate, so it must be assigned first.
 */
package com.branorel.smart.ui.home.sleep.day

import com.elvishew.xlog.XLog
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.ui.home.step.adapter.WeekDayAdapter
import com.realsil.sdk.bbpro.dialoglisteners.g

class WeekDaySelectListener(private val fragment: RingDaySleepFragment) :
    WeekDayAdapter.OnItemSingleSelectListener {
    override fun onItemSelected(position: Int) {
        val selectDate = fragment.viewModel.tags.get(position).date
        // When the chosen date's timestamp is greater than g.c(), the currentDate, the selection
        // and the data are all left as they were.
        if (selectDate.unixTimestamp>g.c()){
            fragment.ktxRunOnUi { }//超前
            return
        }
        fragment.currentDate = selectDate
        //单选
        var i1 = 0
        // Single selection: tapping position 2 of seven tags leaves only tags[2].selected true.
        // notifyDataSetChanged then redraws every item, because any flag may have changed.
        for (selectData in fragment.viewModel.tags) {
            selectData.selected = i1 == position
            i1++
        }
        fragment.tagAdapter.notifyDataSetChanged()
        fragment.binding.dateView.setDateUtil(fragment.currentDate)
        XLog.e(fragment.currentDate.y_M_D)
        fragment.viewModel.showDaySleepView(fragment.currentDate)
        fragment.viewModel.showDaySleepLunch(fragment.currentDate)
        fragment.viewModel.loadSleepTarget(fragment.currentDate)
    }
}
