/*
 * Pairs a start time in milliseconds with a duration in whole minutes.
 */
package com.branorel.smart.ui.breath.util

data class BreathRecordSnapshot(
    val startedAtMillis: Long,
    val durationMinutes: Int,
)
