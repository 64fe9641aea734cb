/*
 * Writes the selected chart point's temperature and formatted time into the header text views,
 * converting Celsius to Fahrenheit when the user setting temperatureSign is true.
 */
package com.branorel.smart.ui.home.temperature

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.databinding.ActivityTemperatureBinding
import com.branorel.smart.ui.base.view.QTemperatureLineChartView

/**
 * Shows the value and time of the selected chart point, in Fahrenheit when configured.
 */
class ChartPointBinder(private val bean: QTemperatureLineChartView.TemperatureDataBean):(ActivityTemperatureBinding)->Unit{

    override fun invoke(binding: ActivityTemperatureBinding) {
        val c = UserConfig.instance!!.temperatureSign
        if (c) {
            // Converts with value × 1.8 + 32 to one decimal, so 36.5 becomes 97.7. The decimal
            // separator follows the default locale.
            binding.tvTemperatureValue.text = String.format("%.1f", bean!!.value*1.8f+32)
        } else {
            binding.tvTemperatureValue.text = "${bean!!.value}"
        }
        val time = ClockTimeFormatter.formatDayMinute(bean.time, 6, null)
        binding.tvTime.text = time
    }
}
