/*
 * Turns raw temperature readings into what a display mode shows. toDisplayValue converts one raw
 * value. formatTemperature builds °C or °F text on top of it, and toDisplayData maps chart points
 * through it. calculate sums up a list of values into a Summary. The object holds no state, so its
 * calls can be made in any order.
 */
package com.branorel.smart.ui.home.temperature

import com.branorel.smart.ui.base.view.QTemperatureLineChartView
import java.math.BigDecimal
import java.math.RoundingMode

object TemperatureModeSummaryCalculator {

    fun formatTemperature(
        mode: TemperatureDisplayMode,
        rawValue: Float,
        useFahrenheit: Boolean,
        includeUnit: Boolean,
        celsiusUnit: String,
        fahrenheitUnit: String,
        useRealBodyTemperature: Boolean,
    ): String {
        val modeValue = toDisplayValue(mode, rawValue, useRealBodyTemperature)
        val unit = if (useFahrenheit) fahrenheitUnit else celsiusUnit
        val temperatureText = if (useFahrenheit) {
            // Converts Celsius to Fahrenheit with one decimal, so 36.5 gives "97.7". String.format
            // uses the default locale for the decimal separator.
            String.format("%.1f", modeValue * 1.8f + 32)
        } else {
            modeValue.toString()
        }
        return if (includeUnit) {
            "$temperatureText$unit"
        } else {
            temperatureText
        }
    }

    fun toDisplayValue(
        mode: TemperatureDisplayMode,
        rawValue: Float,
        useRealBodyTemperature: Boolean,
    ): Float {
        return when (mode) {
            TemperatureDisplayMode.BODY -> {
                if (useRealBodyTemperature) {
                    // Below 36 the value is compressed, so 32 gives 36 + 4/8 = 36.5. From 36 up it
                    // is shifted by one, so 36.6 gives 37.6. At 36 both sides give 37.
                    val calibrated = if (rawValue < 36f) {
                        36f + ((rawValue - 28f) / 8f)
                    } else {
                        rawValue - 36f + 37f
                    }
                    // Going through toString makes HALF_UP round the printed digits, so raw 30
                    // gives 36.25, which becomes 36.3.
                    BigDecimal(calibrated.toString()).setScale(1, RoundingMode.HALF_UP).toFloat()
                } else {
                    rawValue
                }
            }

            TemperatureDisplayMode.SKIN -> rawValue
        }
    }

    /**
     * The day's summary of readings already in the mode's scale (°C): average, minimum and
     * maximum of the readings above 0 (null when there is none), and how many are high, normal
     * and low by the mode's bands (body: high from 37.3, low below 36.0; skin: high from 37,
     * low below 32).
     */
    class Summary(
        val averageValue: Float?,
        val minValue: Float?,
        val maxValue: Float?,
        val highCount: Int,
        val normalCount: Int,
        val lowCount: Int,
    )

    fun calculate(mode: TemperatureDisplayMode, values: List<Float>): Summary {
        /**
         * Readings of 0 or below count as missing and are left out of every figure.
         */
        val valid = values.filter { it > 0f }
        if (valid.isEmpty()) return Summary(null, null, null, 0, 0, 0)
        /**
         * A value equal to high counts as high, and one equal to low counts as normal. For
         * example, BODY [36.0, 37.3, 35.9] gives 1 high, 1 normal and 1 low.
         */
        val high = if (mode == TemperatureDisplayMode.BODY) 37.3f else 37f
        val low = if (mode == TemperatureDisplayMode.BODY) 36f else 32f
        val highCount = valid.count { it >= high }
        val lowCount = valid.count { it < low }
        /**
         * normalCount is what is left after high and low, so the three counts add up to
         * valid.size.
         */
        return Summary(
            valid.sum() / valid.size,
            valid.minOrNull(),
            valid.maxOrNull(),
            highCount,
            valid.size - highCount - lowCount,
            lowCount,
        )
    }

    /** The readings as the mode shows them (see [toDisplayValue]); readings of 0 stay 0. */
    fun toDisplayData(
        mode: TemperatureDisplayMode,
        data: List<QTemperatureLineChartView.TemperatureDataBean>,
        supportBodyBoth: Boolean,
    ): List<QTemperatureLineChartView.TemperatureDataBean> = data.map {
        // supportBodyBoth is passed as useRealBodyTemperature, so it changes only BODY values.
        QTemperatureLineChartView.TemperatureDataBean(
            it.minute,
            if (it.temperature > 0f) toDisplayValue(mode, it.temperature, supportBodyBoth) else it.temperature
        )
    }
}
