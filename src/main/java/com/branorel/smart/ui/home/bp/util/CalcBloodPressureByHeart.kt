package com.branorel.smart.ui.home.bp.util

/**
 * What the blood pressure estimate from heart rate keeps between readings (BloodPressureRepository's
 * SyncAutoBp): the systolic base drawn for the user's age, the last estimate, heart rate and age,
 * and the age bands with the systolic offset of each (the first band whose bound is above the age).
 */
object CalcBloodPressureByHeart {
    var baseSbp = 0
    var lastSbp = 0
    var lastHeartRate = 0
    var lastAge = 0

    /** Upper bounds (exclusive) of the age bands. */
    val ageLevels = intArrayOf(30, 40, 50, 60, 150)

    /** The systolic offset of each age band. */
    val ageOffsets = intArrayOf(0, 3, 6, 9, 12)
}
