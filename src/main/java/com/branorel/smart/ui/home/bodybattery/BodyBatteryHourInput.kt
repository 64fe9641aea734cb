package com.branorel.smart.ui.home.bodybattery

/**
 * The measurements of one slot of the day (a five-minute bucket or a whole hour) that the body
 * battery is worked out from. Null means no reading in that slot.
 */
data class BodyBatteryHourInput(
    val hour: Int,
    val startMinute: Int = hour * 60,
    val heart: Int? = null,
    val hrv: Int? = null,
    val steps: Int = 0,
    val calories: Int = 0,
    val pressure: Int? = null,
    val bloodOxygen: Int? = null,
    val temperature: Float? = null,
    val sbp: Int? = null,
    val dbp: Int? = null,
    val sleepMinutes: Int = 0,
    val deepSleepMinutes: Int = 0,
    val sportMinutes: Int = 0,
    val highHeartSportMinutes: Int = 0,
    val highHeartMinutes: Int = 0,
    val validBiometricMinutes: Int = 0,
    val inMainSleep: Boolean = false
)
