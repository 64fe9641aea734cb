/*
 * Handles a week swipe on the day sleep screen. Direction 1 moves the shown date seven days back,
 * and any other direction moves it seven days forward. Each move queries tag data, loads the sleep
 * target, updates the date view and reloads the day sleep views. A forward move is refused with a
 * toast when the current week's start plus seven days lies past g.c(). A forward move landing
 * beyond g.c() snaps to a fresh DateUtil().
 */
package com.branorel.smart.ui.home.sleep.day

import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.home.step.day.RingDayStepFragment
import com.realsil.sdk.bbpro.dialoglisteners.g

class RingDaySleepFragmentTouchListener(

    private val fragment: RingDaySleepFragment

) : RingDayStepFragment.MyTouchListener {
    override fun touchDirection(direction: Int) {

        // This week limit blocks only direction 2, so this check never refuses a backward swipe.
        if (DateUtil.firstDayOfWeekRing(fragment.currentDate).unixTimestamp + (7 * 24 * 3600) > g.c() && direction == 2) {
            showToast(fragment.getString(R.string.qc_text_229), 0)
            return
        }
        // tempDate is the same object as fragment.currentDate, so addDay changes the current date
        // right away.
        val tempDate = fragment.currentDate

        if (direction == 1) {
            tempDate.addDay(-7)
            DateUtil.getWhatDayRing(tempDate.unixTimestamp).apply {
                fragment.viewModel.queryTagData(tempDate, this)
            }
        } else {

            tempDate.addDay(7)
            var tag: Int
            // When a week forward lands after today, the view snaps to today and returns early, so
            // that path loads the sleep target itself.
            if (tempDate.zeroTime > g.c()) {
                tag = DateUtil.getWhatDayRing(DateUtil().unixTimestamp)
                fragment.viewModel.queryTagData(DateUtil(), tag)

                fragment.currentDate = DateUtil()
                fragment.viewModel.loadSleepTarget(fragment.currentDate)
                fragment.binding.dateView.setDateUtil(fragment.currentDate)
                XLog.e(fragment.currentDate.y_M_D)
                fragment.viewModel.showDaySleepView(fragment.currentDate)
                fragment.viewModel.showDaySleepLunch(fragment.currentDate)
                return
            }
            tag = DateUtil.getWhatDayRing(tempDate.unixTimestamp)
            fragment.viewModel.queryTagData(tempDate, tag)
        }

        // Both remaining paths arrive here with tempDate already moved and its tag data already
        // queried.
        fragment.viewModel.loadSleepTarget(tempDate)

        fragment.currentDate = tempDate

        fragment.binding.dateView.setDateUtil(fragment.currentDate)
        XLog.e(fragment.currentDate.y_M_D)
        fragment.viewModel.showDaySleepView(fragment.currentDate)
        fragment.viewModel.showDaySleepLunch(fragment.currentDate)
    }
}
