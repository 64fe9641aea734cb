package com.branorel.smart.ui.home.bloodoxgen

import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.databinding.ActivityBloodOxygenBinding
import com.branorel.smart.ui.base.view.QBloodOxygenLineChartView

/**
 * Updates the range and time labels from a chart data bean
 */
class ChartPointLabelUpdater(
    private val dataBean: QBloodOxygenLineChartView.DataBean
) : (ActivityBloodOxygenBinding) -> Unit {

    override fun invoke(binding: ActivityBloodOxygenBinding) {
        // Update blood oxygen range, "--" when there is no value
        if (dataBean.minValue == 0) {
            binding.tvRange.text = "--"
        } else {
            binding.tvRange.text = "${dataBean.minValue}-${dataBean.maxValue}"
        }

        // Format the point's time in minutes of the day
        val formattedTime = ClockTimeFormatter.formatDayMinute(
            dataBean.time / 60
        )
        binding.tvTime.text = formattedTime
    }
}
