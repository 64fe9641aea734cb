/*
 * Rebuilds the view model's seven weekday tags for the week containing the given date, marks the
 * clicked index selected, then signals the UI through tagState.
 */
package com.branorel.smart.ui.friends.vm

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.ui.home.step.bean.WeekDayTag

internal class QueryTagDataAction(
    private val date: DateUtil,
    private val click: Int
) : (LoverSpaceVM) -> Unit {
    override fun invoke(vm: LoverSpaceVM) {
        vm.weeks = arrayOf(
            getStringRes(R.string.qc_text_6202),
            getStringRes(R.string.qc_text_6203),
            getStringRes(R.string.qc_text_6204),
            getStringRes(R.string.qc_text_6205),
            getStringRes(R.string.qc_text_6206),
            getStringRes(R.string.qc_text_6207),
            getStringRes(R.string.qc_text_6208)
        )
        // Cleared first so a repeated call doesn't append a second week.
        vm.weekTagList.clear()
        DateUtil.getWhatDayRing(DateUtil().unixTimestamp)
        // One tag per day of the week that contains date
        for (i in 0..6) {
            var tag = DateUtil.firstDayOfWeekRing(date)
            tag.addDay(i)
            var weekDayTag = WeekDayTag()

            weekDayTag.date = DateUtil().fetchToDay(tag.day)
            // Name i is paired with day i counted from the week's first day, so the name order
            // must start on that day.
            weekDayTag.weekName = vm.weeks!![i]
            // A click outside 0..6 leaves every tag unselected.
            weekDayTag.selected = i == click
            weekDayTag.dateUtil = DateUtil(tag.zeroTime, true)
            vm.weekTagList.add(weekDayTag)
        }
        vm._tagState.postValue(1)
    }
}
