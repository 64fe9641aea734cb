/*
 * Draws a TemperatureUI state on the temperature screen: the chart, the last measurement time, the
 * average, minimum and maximum texts, a three-band distribution with percentages, and the band
 * labels. Each call resets and refills the activity's tempLimit, tempMin, tempMax and measureState
 * fields. After the loop they hold the lowest positive reading, the highest reading, the sum of
 * readings above 20 and the count of those readings. Readings are in Celsius and are converted to
 * Fahrenheit for display when getTemperatureEnabled() returns true. The date stored on the
 * activity tells the chart whether the day is today.
 */
package com.branorel.smart.ui.home.temperature

import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.ui.home.temperature.vm.TemperatureViewModel
import java.math.BigDecimal
import java.math.RoundingMode

class TemperatureUiListener(
    private val host: TemperatureActivity
) : (TemperatureViewModel.TemperatureUI) -> Unit{
    override fun invoke(state: TemperatureViewModel.TemperatureUI) {
        val activity = host
        val binding = activity.binding
        val points = state.points
        val isToday = activity.dateUtil.isToday
        val tempEnabled = UserConfig.getInstance().getTemperatureEnabled()
        binding.temperatureChart.updateChart(points, isToday, tempEnabled)
        if (points.isEmpty()) {
            binding.lastMeasureTimeItem.setRightText("")
            val counts = intArrayOf(0, 0, 0, 0, 0)
            binding.distributionChart.setDistribution(counts)
            binding.highPercentText.setText("--")
            binding.lowPercentText.setText("--")
            binding.midPercentText.setText("--")
            binding.statusText.setText("--")
            binding.avgTemperatureText.setText("--")
            binding.minTemperatureText.setText("--")
            binding.maxTemperatureText.setText("--")
        } else {
            // Time of the last point that carries a measured value; empty when none does
            val formatDayMinute = points.lastOrNull { it.temperature > 0 }
                ?.let { ClockTimeFormatter.formatDayMinute(it.minuteOfDay) } ?: ""
            binding.lastMeasureTimeItem.setRightText(formatDayMinute)
            // tempLimit starts at 300 so the first reading becomes the running minimum.
            // Zero-valued points mark missing readings and are skipped.
            activity.tempLimit = 300.0f
            activity.tempMin = 0.0f
            activity.tempMax = 0.0f
            activity.measureState = 0
            var high = 0
            var mid = 0
            var low = 0
            // For example, readings 36.5, 0, 37.2 and 31.0 leave tempLimit at 31.0 and tempMin at
            // 37.2. They add up to a sum of 104.7 over 3 counted readings and put one point in
            // each band.
            points.forEach { state2 ->
                val value = state2.temperature

                if (value > 0.0f && value < activity.tempLimit) {
                    activity.tempLimit = value
                }
                if (value > activity.tempMin) {
                    activity.tempMin = value
                }
                // Only readings above 20 count toward the average, while the minimum and maximum
                // take any positive reading.
                if (value > 20.0f) {
                    activity.measureState += 1
                    activity.tempMax += value
                }

                val current = value.toDouble()
                // Readings of 37 and above count as high, 32.00001 to 36.999999 as mid, and above
                // 0 up to 32 as low. Zero or negative readings fall in no band.
                when {
                    value >= 37.0f -> high++
                    current in 32.00001..36.999999 -> mid++
                    value > 0.0f && value <= 32.0f -> low++
                }
            }
            // measureState is the divisor for the average, so a count of zero shows placeholders
            // instead of dividing.
            if (activity.measureState > 0) {
                if (UserConfig.getInstance().getTemperatureEnabled()) {
                    // An average of 36.5 becomes 36.5 × 1.8 + 32 = 97.7. The float's string form
                    // is rounded half up to one decimal through BigDecimal.
                    val tempFahrenheit =
                        (activity.tempMax / activity.measureState * 1.8f + 32.0f)
                    val avgTempFahrenheitText = BigDecimal(tempFahrenheit.toString())
                        .setScale(1, RoundingMode.HALF_UP)
                        .toString()
                    val avgSuffix = activity.getString(R.string.qc_text_28)
                    binding.avgTemperatureText.setText(
                        "$avgTempFahrenheitText$avgSuffix"
                    )
                    val highText = String.format(
                        "%.1f",
                        activity.tempLimit * 1.8f + 32.0f
                    )
                    // minTemperatureText shows tempLimit, the lowest positive reading, formatted
                    // with %.1f. The maxTemperatureText below shows tempMin, the highest reading.
                    binding.minTemperatureText.setText(
                        "$highText${activity.getString(R.string.qc_text_28)}"
                    )
                    val minText = String.format(
                        "%.1f",
                        activity.tempMin * 1.8f + 32.0f
                    )
                    binding.maxTemperatureText.setText(
                        "$minText${activity.getString(R.string.qc_text_28)}"
                    )
                } else {
                    val avgText = BigDecimal(
                        (activity.tempMax / activity.measureState).toString(),
                    ).setScale(1, RoundingMode.HALF_UP).toString()
                    binding.avgTemperatureText
                        .setText(
                            "$avgText${activity.getString(R.string.qc_text_27)}"
                        )
                    // In Celsius the minimum and maximum are printed from the float's toString
                    // without rounding, for example 31.0.
                    binding.minTemperatureText
                        .setText(
                            "${activity.tempLimit}${activity.getString(R.string.qc_text_27)}",
                        )
                    binding.maxTemperatureText.setText(
                        "${activity.tempMin}${activity.getString(R.string.qc_text_27)}"
                    )
                }
            } else {
                binding.avgTemperatureText.setText("--")
                binding.minTemperatureText.setText("--")
                binding.maxTemperatureText.setText("--")
            }
            // High, mid and low go to slots 0, 3 and 4 of the distribution, and slots 1 and 2 stay
            // zero.
            val counts = intArrayOf(0, 0, 0, 0, 0)
            counts[0] = high
            counts[3] = mid
            counts[4] = low
            val total = high + low + mid
            if (total > 0) {
                // Percentages are truncated, so they can add up to less than 100. For example,
                // high 1 and low 2 out of 3 give 33% and 66%, and mid takes the leftover 1%.
                val highPercentInt =
                    ((high * 1.0f) / total.toFloat() * 100.0f).toInt()
                val lowPercentInt =
                    ((low * 1.0f) / total.toFloat() * 100.0f).toInt()
                val balance = (100 - highPercentInt - lowPercentInt)
                var highPercent = highPercentInt
                var lowPercent = lowPercentInt
                var midPercent = 0
                // The remainder goes to the middle range; a negative remainder corrects one of the others
                if (balance < 0) {
                    if (highPercent >= lowPercent && highPercent >= balance) {
                        highPercent += balance
                    } else {
                        lowPercent += balance
                    }
                } else {
                    midPercent = balance
                }
                binding.highPercentText.setText("$highPercent%")
                binding.lowPercentText.setText("$lowPercent%")
                binding.midPercentText.setText("$midPercent%")
            }
            binding.distributionChart.setDistribution(counts)
        }
        // The band labels are set again on every call and follow the unit chosen by
        // getTemperatureEnabled().
        if (UserConfig.getInstance().getTemperatureEnabled()) {
            binding.highRangeText.setText("≥98.6°F")
            binding.normalRangeText.setText("89.6~98.5°F")
            binding.lowRangeText.setText("≤89.6°F")
        } else {
            binding.highRangeText.setText("≥37℃")
            binding.normalRangeText.setText("32~36.9℃")
            binding.lowRangeText.setText("≤32℃")
        }
    }
}
