package com.branorel.smart.ui.home.temperature

import java.math.BigDecimal
import java.math.RoundingMode

object TemperatureModeSummaryCalculator {

    /**
     * Converts a raw reading into text for the given mode and unit, appending the unit only when
     * asked.
     */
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
            // Fahrenheit is rounded to one decimal here, while Celsius uses the float's own string
            // form.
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
                    val calibrated = if (rawValue < 36f) {
                        // Raw values below 36 are compressed: each 8 degrees of raw span adds 1
                        // degree, so 32.0 gives 36.5 and 28.0 gives 36.0.
                        36f + ((rawValue - 28f) / 8f)
                    } else {
                        // At or above 36 the value is shifted up by one degree, so 36.4 shows as
                        // 37.4.
                        rawValue - 36f + 37f
                    }
                    // Going through the decimal string rounds the shown digit rather than the
                    // binary float, so 36.25 becomes 36.3.
                    BigDecimal(calibrated.toString()).setScale(1, RoundingMode.HALF_UP).toFloat()
                } else {
                    rawValue
                }
            }

            TemperatureDisplayMode.SKIN -> rawValue
        }
    }
}
