/*
 * Turns a day of minute-stamped body battery points into hourly levels and hourly changes. Points
 * are kept to minutes 0 to 1439, sorted, and bucketed by minute / 60. computeHourlyBattery and
 * computeHourlyDeltas walk those buckets and apply each raw change to a running level clamped to
 * 1..100, after adjusting it for main sleep, missing data and naps. parseBaseBattery separately
 * reads a baseBattery integer from JSON text.
 */
package com.branorel.smart.ui.home.bodybattery

import kotlin.math.max
import kotlin.math.roundToInt

object BodyBatteryHourlyNetMapper {

    /**
     * Marks an hour true if any of its points lacks data, even when other points in that hour have
     * it; points past maxHour are dropped.
     */
    fun findMissingHours(maxHour: Int, points: List<BodyBatteryPoint>): BooleanArray {
        val missingMask = BooleanArray(maxHour + 1)
        val dayPoints = filterDayPoints(points)

        dayPoints.forEach { point ->
            val hour = (point.minute / 60).coerceIn(0, 23)
            if (hour <= maxHour && !point.hasData) {
                missingMask[hour] = true
            }
        }

        return missingMask
    }

    /**
     * Points arrive sorted by minute, so a later point overwrites an earlier one and each hour
     * keeps its last point's value; hours without points stay null.
     */
    fun mapHourlyValues(maxHour: Int, points: List<BodyBatteryPoint>): Array<Int?> {
        val rawHourly = arrayOfNulls<Int>(maxHour + 1)
        filterDayPoints(points).forEach { point ->
            val hour = (point.minute / 60).coerceIn(0, 23)
            if (hour <= maxHour) {
                rawHourly[hour] = point.value
            }
        }
        return rawHourly
    }

    fun getHourlyValue(
        sourcePoints: List<BodyBatteryPoint>,
        initialValue: Int?,
        hour: Int,
        hourlyInputs: List<BodyBatteryHourInput>
    ): Int? {
        val targetHour = hour.coerceIn(0, 23)
        return computeHourlyBattery(sourcePoints, initialValue, targetHour, hourlyInputs)[targetHour]
    }

    private fun filterDayPoints(points: List<BodyBatteryPoint>): List<BodyBatteryPoint> {
        return points.filter { it.minute in 0 until 1440 }.sortedBy { it.minute }
    }

    /**
     * Captures the first signed integer written after a quoted baseBattery key, allowing spaces
     * around the colon.
     */
    private val baseBatteryRegex = Regex("\"baseBattery\"\\s*:\\s*(-?\\d+)")

    fun computeHourlyBattery(
        sourcePoints: List<BodyBatteryPoint>,
        initialValue: Int?,
        maxHour: Int,
        hourlyInputs: List<BodyBatteryHourInput>
    ): Array<Int?> {
        val clampedMaxHour = maxHour.coerceIn(0, 23)
        val rawHourly = mapHourlyValues(clampedMaxHour, sourcePoints)
        val missingHours = findMissingHours(clampedMaxHour, sourcePoints)
        val result = arrayOfNulls<Int>(clampedMaxHour + 1)
        var prevRaw = initialValue
        var lastValue = initialValue

        for (hour in result.indices) {
            val rawValue = rawHourly[hour]
            // An hour without data yields null but leaves prevRaw untouched, so the next change is
            // measured from the last hour that had data.
            if (rawValue == null) {
                result[hour] = null
                continue
            }

            val nextValue = if (prevRaw != null && lastValue != null) {
                val deltaRaw = rawValue - prevRaw
                var deltaNet = deltaRaw
                // Main sleep applies only when an input for this hour is in main sleep with zero
                // sleep minutes; then raw drops are held at 0, so raw 60 to 55 keeps the level
                // unchanged.
                val hasMainSleepInput = hourlyInputs.any { it.hour == hour && it.inMainSleep && it.sleepMinutes == 0 }

                if (hasMainSleepInput) {
                    if (deltaRaw < 0) deltaNet = 0
                } else if (deltaRaw == 0 && missingHours[hour] && rawValue > 1) {
                    deltaNet = -1
                }

                deltaNet = getNapAdjustment(hour, deltaNet, hourlyInputs)
                (lastValue + deltaNet).coerceIn(1, 100)
            } else {
                rawValue
            }

            result[hour] = nextValue
            lastValue = nextValue
            prevRaw = rawValue
        }

        return result
    }

    private fun getNapAdjustment(hour: Int, current: Int, hourlyInputs: List<BodyBatteryHourInput>): Int {
        val napMins = hourlyInputs
            .filter { it.hour == hour && !it.inMainSleep }
            .sumOf { it.sleepMinutes }
        if (napMins <= 0) return current

        // Naps recover 0.15 points per minute, at least 1: 20 minutes gives 3, and 3 minutes
        // rounds to 0 and becomes 1. The result only raises the delta, so a delta of 5 stays 5.
        val recovery = (napMins * 0.15f).roundToInt()
        val recoveryPoints = if (recovery < 1) 1 else recovery
        return max(current, recoveryPoints)
    }

    fun computeHourlyDeltas(
        sourcePoints: List<BodyBatteryPoint>,
        initialValue: Int?,
        maxHour: Int,
        hourlyInputs: List<BodyBatteryHourInput>
    ): IntArray {
        val clampedMaxHour = maxHour.coerceIn(0, 23)
        val sortedPoints = filterDayPoints(sourcePoints)
        val rawHourly = mapHourlyValues(clampedMaxHour, sourcePoints)
        val missingHours = findMissingHours(clampedMaxHour, sourcePoints)
        // Unlike computeHourlyBattery, a null initial value falls back to the earliest point of
        // the day.
        val effectiveInitial = initialValue ?: sortedPoints.firstOrNull()?.value
        val deltas = IntArray(clampedMaxHour + 1)
        var prevRaw: Int? = effectiveInitial
        var lastValue: Int? = effectiveInitial

        for (hour in deltas.indices) {
            val rawValue = rawHourly[hour]
            if (rawValue == null) {
                deltas[hour] = 0
                continue
            }

            // Without a baseline, the first hour with data reports 0 and becomes the starting
            // level.
            if (prevRaw == null || lastValue == null) {
                deltas[hour] = 0
                lastValue = rawValue
            } else {
                val deltaRaw = rawValue - prevRaw
                var deltaNet = deltaRaw
                val hasMainSleepInput = hourlyInputs.any { it.hour == hour && it.inMainSleep && it.sleepMinutes == 0 }

                if (hasMainSleepInput) {
                    if (deltaRaw < 0) deltaNet = 0
                } else if (deltaRaw == 0 && missingHours[hour] && rawValue > 1) {
                    deltaNet = -1
                }

                deltaNet = getNapAdjustment(hour, deltaNet, hourlyInputs)
                val nextValue = (lastValue + deltaNet).coerceIn(1, 100)
                // Records the clamped change, so a level of 98 with a net delta of +5 reaches 100
                // and stores 2.
                deltas[hour] = nextValue - lastValue
                lastValue = nextValue
            }

            prevRaw = rawValue
        }

        return deltas
    }

    /**
     * Returns null when the key is absent or its digits do not fit in an Int.
     */
    fun parseBaseBattery(json: String): Int? {
        val match = baseBatteryRegex.find(json)
        return match
            ?.groupValues
            ?.getOrNull(1)
            ?.toIntOrNull()
    }
}
