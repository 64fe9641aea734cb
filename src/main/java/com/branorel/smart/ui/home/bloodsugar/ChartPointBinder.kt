/*
 * Shows one chart point on the blood sugar screen: its value range and its time.
 */
package com.branorel.smart.ui.home.bloodsugar

import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.databinding.ActivityBloodSugarBinding
import com.branorel.smart.ui.base.view.QBloodSugarLineChartView

internal class ChartPointBinder(
    private val bean: QBloodSugarLineChartView.DataBean
) : (ActivityBloodSugarBinding) -> Unit {
    override fun invoke(binding: ActivityBloodSugarBinding) {
        // A zero primary value shows "--"; otherwise both values are joined, so 5.2 and 7.1 show
        // as "5.2-7.1".
        binding.rangeText.text = if (bean.primaryValue == 0F) {
            "--"
        } else {
            "${bean.primaryValue}-${bean.secondaryValue}"
        }
        // Seconds are passed as whole minutes, so 3690 seconds becomes 61.
        binding.timeText.text =
            ClockTimeFormatter.formatDayMinute(bean.seconds / 60)
    }
}
