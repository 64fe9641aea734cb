/*
 * Fills the chart readout with the chosen data point's temperature and time. The value is stored
 * in Celsius and converted to Fahrenheit when the user setting is on.
 */
package com.branorel.smart.ui.home.temperature

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.databinding.ActivityBodyTemperatureBinding
import com.branorel.smart.ui.base.view.QTemperatureLineChartView

// 显示图表数据点的体温和时间，按设置换算为华氏度
class SetupChartAction(
    private val bean: QTemperatureLineChartView.TemperatureDataBean,
) : Function1<ActivityBodyTemperatureBinding, Unit> {
    override fun invoke(binding: ActivityBodyTemperatureBinding) {
        // True means Fahrenheit. UserConfig.instance must already exist, or the !! throws.
        val showFaTemperature =
            UserConfig.instance!!.temperatureEnabled
        if (showFaTemperature) {
            // For example, 36.5 becomes 36.5 × 1.8 + 32 = 97.7, printed with one decimal in the
            // default locale.
            binding.tvChartTemperature.text =
                "%.1f".format(bean.temperature * 1.8f + 32)
        } else {
            // Celsius is printed by Float.toString without rounding, for example 36.5.
            binding.tvChartTemperature.text = bean.temperature .toString()
        }
        binding.tvChartTime.text =
            ClockTimeFormatter.formatDayMinute(
                bean.timestamp
            )
    }
}
