/*
 * When the date switch moves, the picked date goes to the view and is queried as a Y_M_D string.
 * It is then stored on the fragment, where BindDayStepUi reads it for the sport detail lookup.
 */
package com.branorel.smart.ui.home.step.day

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.databinding.FragmentDayStepBinding
import com.branorel.smart.ui.base.view.QDateSwitchView

class DateSwitchListener(
    val binding: FragmentDayStepBinding,
    val fragment: DayStepFragment,
) : QDateSwitchView.QDateBefore {

    override fun clickBefore(nut: Boolean, dateUtil: DateUtil) {
        binding.dateSwitchView.dateUtil = dateUtil
        fragment.viewModel().queryStepDetailByDate(dateUtil.getY_M_D())
        fragment.dateUtil = dateUtil
    }
}
