/*
 * Rebuilds the seven-day tag strip for the week containing date. It sets vm.weeks to seven
 * localized labels and clears weekTagList. It then adds one WeekDayTag per day from the week's
 * first day, marks the one at index click as selected, and signals _tagState.
 */
package com.branorel.smart.ui.friends.vm

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.view.getString
import com.branorel.smart.ui.home.step.bean.WeekDayTag

private class QueryTagDataLambda(private val date: DateUtil, private val click: Int) :
    (LoverInviteVM) -> Unit {
    override fun invoke(vm: LoverInviteVM) {
        vm.weeks = arrayOf(
            getString(R.string.qc_text_6202),
            getString(R.string.qc_text_6203),
            getString(R.string.qc_text_6204),
            getString(R.string.qc_text_6205),
            getString(R.string.qc_text_6206),
            getString(R.string.qc_text_6207),
            getString(R.string.qc_text_6208)
        )
        vm.weekTagList.clear()
        DateUtil.getWhatDayRing(DateUtil().unixTimestamp)
        for (i in 0..6) {
            // The week start is fetched again on each pass, so day i is the start plus i days
            // rather than a running total.
            val day = DateUtil.firstDayOfWeekRing(date)
            day.addDay(i)
            val weekDayTag = WeekDayTag()
            weekDayTag.day = DateUtil().fetchToDay(day.day)
            weekDayTag.week = vm.weeks[i]
            // Only index click is selected: click 2 marks the third day, while a value outside
            // 0..6 leaves every tag unselected.
            weekDayTag.selected = i == click
            weekDayTag.date = DateUtil(day.zeroTime, true)
            vm.weekTagList.add(weekDayTag)
        }
        // The posted 1 carries no data; the new tags stay in vm.weekTagList.
        vm._tagState.postValue(1)
    }
}
