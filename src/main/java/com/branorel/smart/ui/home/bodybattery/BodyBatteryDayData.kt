/*
 * Carries one day's body-battery results: the chart series, the sleep window in minutes, summary
 * numbers, state and confidence. It also holds the settlement points, hourly inputs and factor
 * JSON that the chart mapper reads.
 */
package com.branorel.smart.ui.home.bodybattery

import kotlin.math.roundToInt

data class BodyBatteryDayData(
    val dateLabel: String,
    val points: List<BodyBatteryPoint>,
    val heartPoints: List<BodyBatteryPoint>,
    val hrvPoints: List<BodyBatteryPoint>,
    val sleepStartMinute: Int,
    val sleepEndMinute: Int,
    val value: Int,
    val consume: Int,
    val charge: Int,
    val maxBattery: Int,
    val recoveryRate: Int,
    val increase: Int,
    val deepSleepHours: Float,
    val avgHeart: Int,
    val avgHrv: Int,
    val deepSleepMinutes: Int = (deepSleepHours * 60).roundToInt(),
    val state: BodyBatteryState,
    val confidence: BodyBatteryConfidence,
    val mainSleepRecovery: Int,
    val awakeRecovery: Int,
    val awakeConsumption: Int,
    val preSleepBattery: Int,
    val postMainSleepBattery: Int,
    val settlementPoints: List<BodyBatteryPoint> = emptyList(),
    val hourlyInputs: List<BodyBatteryHourInput> = emptyList(),
    val mainSleepStartTime: Long = 0,
    val mainSleepEndTime: Long = 0,
    val awakeStartTime: Long = 0,
    val lastValidBattery: Int = 0,
    val lastValidTime: Long = 0,
    val frozenSince: Long = 0,
    val factorDetailJson: String = "",
) {
    fun hasPoints(): Boolean = points.isNotEmpty()


    /**
     * A day is usable only when it has points, a positive value, HIGH or MEDIUM confidence, and a
     * state other than NO_DATA or EXPIRED.
     */
    fun isUsable(): Boolean = hasPoints() && value > 0 &&
            confidence != BodyBatteryConfidence.LOW &&
            confidence != BodyBatteryConfidence.UNAVAILABLE &&
            state !in setOf(BodyBatteryState.NO_DATA, BodyBatteryState.EXPIRED)
}
