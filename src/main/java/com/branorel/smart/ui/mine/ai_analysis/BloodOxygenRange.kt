package com.branorel.smart.ui.mine.ai_analysis

/** A day's blood oxygen range; 0 for both when the day has no reading. */
data class BloodOxygenRange(val max: Int, val min: Int)

/**
 * The day's range from its hourly highest and lowest values: the largest of the highs and the
 * smallest of the lows, readings of 0 (hours without one) left out.
 */
fun calculateDailyBloodOxygenRange(maxArr: IntArray, minArr: IntArray): BloodOxygenRange {
    val max = maxArr.filter { it > 0 }.maxOrNull() ?: 0
    val min = minArr.filter { it > 0 }.minOrNull() ?: 0
    return BloodOxygenRange(max, min)
}
