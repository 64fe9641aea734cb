/*
 * Renders one day of body temperature readings into the host's views. It feeds the chart, finds
 * the last measured slot, then makes one pass that tracks the lowest and highest positive
 * readings, a sum and a count for the average, and sorts readings into high, normal and low
 * buckets. Results are shown in Celsius or, when the user config enables it, converted to
 * Fahrenheit; an empty list resets every field to "--".
 */
package com.branorel.smart.ui.home.temperature

import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.ui.home.temperature.vm.TemperatureViewModel
import com.realsil.sdk.bbpro.command.StringHelper
import java.math.BigDecimal
import java.math.RoundingMode

internal class TemperatureBodyUiListener(private val host: TemperatureBodyActivity) :
    (TemperatureViewModel.TemperatureUI) -> Unit {
    override fun invoke(p1: TemperatureViewModel.TemperatureUI) {
        host.binding.apply {
            // Along with the readings, the chart gets whether the selected day is today and the
            // unit setting.
            temperatureChart.setTemperatureData(p1.dataList, host.dateUtil.isToday(),UserConfig.instance!!.temperatureEnabled)
            if (p1.dataList.isNotEmpty()) {
                var lastTime = -1
                // The last slot with a positive reading wins, so lastTime stays -1 when every
                // reading is 0.
                p1.dataList.forEach {
                    if (it.temperature > 0) {
                        lastTime = it.time
                    }
                }
                // With no positive reading, the label is cleared to an empty string.
                val lastDate = if (lastTime >= 0) ClockTimeFormatter.formatDayMinute(lastTime) else ""
                lastMeasureItem.setRightText(lastDate)

                // As used below, maxTemperature starts at 300 and falls to the lowest positive
                // reading, lowTemperature climbs to the highest reading, and highTemperature sums
                // the readings above 20 that measureCount counts.
                host.maxTemperature = 300f
                host.lowTemperature = 0f
                host.highTemperature = 0f
                host.measureCount = 0
                var highCount = 0
                var lowCount = 0
                var normalCount = 0
                p1.dataList.forEach { bean ->
                    val temp = bean.temperature
                    // Zero readings are skipped, so the lowest value shown is a real reading.
                    if (temp > 0f && temp < host.maxTemperature) {
                        host.maxTemperature = temp
                    }
                    if (temp > host.lowTemperature) {
                        host.lowTemperature = temp
                    }
                    // Only readings above 20 enter the average, though lower positive readings
                    // still affect the lowest and highest values.
                    if (temp > 20f) {
                        host.measureCount++
                        host.highTemperature += temp
                    }
                    // Zero readings fall in no bucket.
                    if (temp >= 37.3f) {
                        highCount += 1
                    } else if (36f <= temp && temp < 37.3f) {
                        normalCount += 1
                    } else if (temp > 0f && temp < 36f) {
                        lowCount += 1
                    }

                }

                // If no reading exceeds 20, all three values show "--" even when lower positive
                // readings exist.
                if (host.measureCount > 0) {
                    if (UserConfig.instance!!.temperatureEnabled){
                        // Fahrenheit is 32 + C × 1.8, rounded half up to one decimal through a
                        // BigDecimal built from a string; for example, a sum of 73.0 over 2
                        // readings gives 36.5, then 97.7.
                        val temp=BigDecimal((32f+(host.highTemperature/host.measureCount)* 1.8f).toString()).setScale(1, RoundingMode.HALF_UP).toString()
                        tvAverage.text = StringHelper.concatPair(
                            temp,
                            host.getString(R.string.qc_text_28)
                        )
                        // Lowest and highest use String.format with one decimal and the default
                        // locale instead of BigDecimal, so rounding follows the formatter.
                        tvLowest.text = StringHelper.concatPair(
                            String.format("%.1f", (32f+(host.maxTemperature) * 1.8f)),
                            host.getString(R.string.qc_text_28)
                        )
                        tvHighest.text =  StringHelper.concatPair(
                            String.format("%.1f", (32f+(host.lowTemperature) * 1.8f)),
                            host.getString(R.string.qc_text_28)
                        )
                    }else{
                        tvAverage.text = StringHelper.concatPair(
                            BigDecimal((host.highTemperature / host.measureCount).toString()).setScale(1, RoundingMode.HALF_UP).toString(),
                            host.getString(R.string.qc_text_27)
                        )
                        // Celsius lowest and highest print the raw Float text, without rounding to
                        // one decimal.
                        tvLowest.text =  host.maxTemperature.toString() + host.getString(R.string.qc_text_27)
                        tvHighest.text =   host.lowTemperature.toString() + host.getString(R.string.qc_text_27)

                    }
                } else {
                    tvAverage.text = "--"
                    tvLowest.text = "--"
                    tvHighest.text = "--"

                }


                // Slots 1 and 2 are never filled here and stay 0.
                val colors = intArrayOf(0, 0, 0, 0, 0)
                // counts per level: [0] high, [3] normal, [4] low
                colors[0] = highCount
                colors[3] = normalCount
                colors[4] = lowCount

                val total = highCount + lowCount + normalCount

                if (total > 0) {
                    var highPercent = (highCount * 1f / total * 100f).toInt()
                    var lowPercent = (lowCount * 1f / total * 100f).toInt()
                    // Both shares are truncated, and normal takes the remainder; for example, 1
                    // high, 1 low and 1 normal reading give 33%, 33% and 34%.
                    var normalPercent = 100 - highPercent - lowPercent

                    if (normalPercent < 0){
                        if (highPercent>=lowPercent&&highPercent>=normalPercent){
                            highPercent += normalPercent
                        }else{
                            lowPercent += normalPercent
                        }
                        normalPercent=0
                    }
                    tvHighPercent.setText(StringHelper.concatIntString(highPercent,"%"))
                    tvLowPercent.setText(StringHelper.concatIntString(lowPercent,"%"))
                    tvNormalPercent.setText(StringHelper.concatIntString(normalPercent,"%"))
                }

                temperatureRatioView.setLevelCounts(colors)
            } else {
                // tvSummary is only reset here; the branch for non-empty data leaves it unchanged.
                lastMeasureItem.setRightText("")
                val colors = intArrayOf(0, 0, 0, 0, 0)
                temperatureRatioView.setLevelCounts(colors)
                tvHighPercent.text = "--"
                tvLowPercent.text = "--"
                tvNormalPercent.text = "--"
                tvSummary.text = "--"
                tvAverage.text = "--"
                tvLowest.text = "--"
                tvHighest.text = "--"
            }
            // Range labels follow the same unit setting as the values, whether or not any data
            // exists.
            if (UserConfig.instance!!.temperatureEnabled){
                tvHighRange.text = ">=99.1°F"
                tvNormalRange.text = "96.8~99.0°F"
                tvLowRange.text = "≤96.6°F"
            }else{
                tvHighRange.text = ">=37.3℃"
                tvNormalRange.text = "36~37.2℃"
                tvLowRange.text = "≤35.9℃"
            }
        }

    }
}
