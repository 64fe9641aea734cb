/*
 * Handles a date step from the date switch: it shows the new day, asks the view model for that
 * day's data, records it as both the current and the calendar date, starts the manual query on a
 * background thread, and shows the today views only for today.
 */
package com.branorel.smart.ui.home.heart

import android.view.View
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.runOnBg
import com.branorel.smart.databinding.ActivityHrvBinding
import com.branorel.smart.ui.base.view.QDateSwitchView

class HrvActivitySetupViews31(
    val binding: ActivityHrvBinding,
    val activity: HrvActivity
) : QDateSwitchView.QDateBefore
{
    override fun clickBefore(isBefore: Boolean, its: DateUtil)
    {
        binding.apply {
            dateSwitch.setDateUtil(its)
            activity.apply {
                viewModel.queryPressureByDate(its)

                dateUtil = its

                calendarDate = its

                runOnBg(QueryManualPressureBg(its))

                // Checked after the assignment, so it reflects the newly chosen day.
                if (dateUtil.isToday)
                {
                    binding.todayLayout.visibility = View.VISIBLE
                    binding.todayDivider.visibility = View.VISIBLE
                }
                else
                {
                    this@HrvActivitySetupViews31.binding.todayLayout.visibility = View.GONE
                    binding.todayDivider.visibility = View.GONE
                }
            }
        }
    }
}
