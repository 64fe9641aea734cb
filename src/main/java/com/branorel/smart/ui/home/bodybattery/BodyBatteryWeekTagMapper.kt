package com.branorel.smart.ui.home.bodybattery

/**
 * A day's mark in the week strip and the week/month chart: the day's battery (0..100) when the
 * day is usable, else 0 (no data).
 */
object BodyBatteryWeekTagMapper {
    fun tagFor(data: BodyBatteryDayData): Int = if (data.isUsable()) data.value.coerceIn(0, 100) else 0

    fun toProgress(data: BodyBatteryDayData): Int = tagFor(data)
}
