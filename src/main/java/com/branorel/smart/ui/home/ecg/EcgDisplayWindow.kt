package com.branorel.smart.ui.home.ecg

object EcgDisplayWindow {
    @JvmField
    val windowSizes = intArrayOf(30, 60, 90, 120, 180, 300)

    @JvmStatic
    fun selectWindow(values: List<Int>): List<Int> {
        if (values.isEmpty()) return emptyList()
        val sampleCount = values.size
        // Short recordings always use the smallest window; longer ones pick the largest size that fits
        val durationSeconds = if (sampleCount > 15500) {
            // Skips the first 500 samples, then counts whole 500-sample seconds; e.g. 60500
            // samples gives target 120, so the window is 120.
            val target = ((sampleCount - 500) / 500).coerceAtLeast(0)
            windowSizes.lastOrNull { it <= target } ?: 30
        } else {
            30
        }
        return sliceWindow(durationSeconds, values)
    }

    @JvmStatic
    fun sliceWindow(durationSeconds: Int, values: List<Int>): List<Int> {
        // A zero or negative duration is treated as 1 second, so the range is never empty.
        val safe = durationSeconds.coerceAtLeast(1)
        // For 30 seconds the range is 500..15500, i.e. 15001 samples.
        val range = 500..(500 + safe * 500)
        if (values.isEmpty()) return emptyList()
        // Lists no longer than the window are returned unchanged
        if (values.size <= range.last - range.first + 1) return values
        val start = range.first.coerceAtMost(values.size)
        val end = (range.last + 1).coerceAtMost(values.size)
        if (start >= end) return emptyList()
        // Longer lists drop the first 500 samples; the end is clamped to the list size.
        return values.subList(start, end)
    }
}
