/*
 * Handles a date picked on the date switch: it shows the date, reloads that day's step detail,
 * stores it as selectedDate and requests tag data for its ring week.
 */
package com.branorel.smart.ui.home.step.day

import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.databinding.FragmentDayStepRingBinding
import com.branorel.smart.ui.base.view.QDateSwitchView

internal class LoadDataDateBefore(
    private val binding: FragmentDayStepRingBinding,
    private val fragment: RingDayStepFragment
) : QDateSwitchView.QDateBefore {
    override fun clickBefore(dir: Boolean, date: DateUtil) {
        binding.dateSwitch.dateUtil = date
        fragment.viewModel.queryStepDetailByDate(date.y_M_D)
        fragment.selectedDate = date
        XLog.e(date.y_M_D)
        val startRing = DateUtil.firstDayOfWeekRing(fragment.selectedDate)
        XLog.e(startRing.y_M_D)
        val whatDay = DateUtil.getWhatDayRing(fragment.selectedDate.unixTimestamp)
        // queryTagData gets the week's first day from firstDayOfWeekRing and the weekday index of
        // the same date; dir is not used.
        fragment.viewModel.queryTagData(DateUtil.firstDayOfWeekRing(fragment.selectedDate), whatDay)
    }
}
