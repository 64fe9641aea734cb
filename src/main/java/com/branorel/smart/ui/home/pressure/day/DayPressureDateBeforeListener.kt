/*
 * Handles a step of the date switcher. It shows the chosen date and asks the view model for that
 * day's pressure. It then stores the date on the fragment and reloads manual readings. The
 * today-only views are shown only when the new date is today.
 */
package com.branorel.smart.ui.home.pressure.day

import android.view.View
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.databinding.FragmentDayPressureBinding
import com.branorel.smart.ui.base.view.QDateSwitchView

class DayPressureDateBeforeListener(
    private val binding: FragmentDayPressureBinding,
    private val fragment: DayPressureFragment
) :
    QDateSwitchView.QDateBefore {
    override fun clickBefore(before: Boolean, dateUtil: DateUtil) {

        binding.dateSwitchView.setDateUtil(dateUtil)

        fragment.viewModel.queryPressureByDate(dateUtil)
        fragment.date = dateUtil

        fragment.queryManualPressure(dateUtil)

        // This reads the date stored just above, so the order of the two steps matters.
        if (fragment.date.isToday){
            fragment.binding.todayOnlyView.visibility = View.VISIBLE
            fragment.binding.todayOnlyLayout.visibility = View.VISIBLE
        }else {
            binding.todayOnlyView.visibility = View.GONE
            fragment.binding.todayOnlyLayout.visibility = View.GONE
        }
    }
}
