package com.branorel.smart.ui.home.sleep.aigo

import kotlin.math.roundToInt

/**
 * The sleep score (0-100) of the home card and the day, week and month sleep screens, from the
 * night's total, deep and light sleep in seconds: up to 60 points for the length (full at 8 hours),
 * up to 25 for the deep share (full at a quarter of the night) and up to 15 for the light share
 * (full up to 55 %, none when the whole night is light). No sleep scores 0.
 */
object AlSleepUtil {
    fun calculateScore(totalSleep: Int, deepSleep: Int, lightSleep: Int): Int {
        if (totalSleep <= 0) return 0
        val total = totalSleep.toFloat()
        val lengthScore = 60f * (total / (8 * 3600)).coerceAtMost(1f)
        val deepShare = (deepSleep.coerceAtLeast(0) / total).coerceAtMost(1f)
        val deepScore = 25f * (deepShare / 0.25f).coerceAtMost(1f)
        val lightShare = (lightSleep.coerceAtLeast(0) / total).coerceAtMost(1f)
        val lightScore = if (lightShare <= 0.55f) 15f else 15f * (1f - lightShare) / 0.45f
        return (lengthScore + deepScore + lightScore).roundToInt().coerceIn(0, 100)
    }
}
