/*
 * Moves the day step view one week back or forward on a swipe. Forward moves are refused while the
 * current week is still running, and a forward move that lands after now is clamped to today. The
 * new date then goes into selectedDate and the date switch, and its step detail and tag data are
 * queried.
 */
package com.branorel.smart.ui.home.step.day

import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.realsil.sdk.bbpro.dialoglisteners.CommonUtils

internal class LoadDataTouchListener(private val fragment: RingDayStepFragment) : RingDayStepFragment.MyTouchListener {
    override fun touchDirection(direction: Int) {
        // When the week start of selectedDate plus 604800 is still after now, direction 2 shows
        // the qc_text_229 toast and changes nothing, while direction 1 still goes back.
        if (DateUtil.firstDayOfWeekRing(fragment.selectedDate).unixTimestamp + 604800 > CommonUtils.currentUnixTime()) {
            if (direction == 2) {
                val string = fragment.getString(R.string.qc_text_229)
                showToast(string, 0)
                return
            }
        }
        var afterDate: DateUtil = fragment.selectedDate
        // direction 1 goes back one week, any other goes forward one week
        if (direction == 1) {
            afterDate.addDay(-7)
            val whatDay = DateUtil.getWhatDayRing(afterDate.unixTimestamp)
            fragment.viewModel.queryTagData(DateUtil.firstDayOfWeekRing(afterDate), whatDay)
        } else {
            afterDate.addDay(7)
            // A forward week whose day starts after now is replaced by today, so the view jumps to
            // the current date instead of a future one and returns early.
            if (afterDate.zeroTime
                > CommonUtils.currentUnixTime()
            ) {
                val whatDay = DateUtil.getWhatDayRing(DateUtil().unixTimestamp)
                fragment.viewModel.queryTagData(DateUtil.firstDayOfWeekRing(DateUtil()), whatDay)
                afterDate = DateUtil()
                fragment.selectedDate = afterDate
                fragment.binding.dateSwitch.dateUtil = afterDate
                XLog.e(fragment.selectedDate.y_M_D)
                fragment.viewModel.queryStepDetailByDate(fragment.selectedDate.y_M_D)
                return
            } else {
                val whatDay = DateUtil.getWhatDayRing(afterDate.unixTimestamp)
                fragment.viewModel.queryTagData(DateUtil.firstDayOfWeekRing(afterDate), whatDay)
            }
        }
        fragment.selectedDate = afterDate
        fragment.binding.dateSwitch.dateUtil = afterDate
        XLog.e(fragment.selectedDate.y_M_D)
        fragment.viewModel.queryStepDetailByDate(fragment.selectedDate.y_M_D)
    }
}
