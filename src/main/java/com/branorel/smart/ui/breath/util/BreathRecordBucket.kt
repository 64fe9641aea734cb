/*
 * Holds a labeled bucket with a start time in milliseconds and a whole-minute total.
 */
package com.branorel.smart.ui.breath.util

data class BreathRecordBucket(
    val label: String,
    @JvmField val startAtMillis: Long,
    @JvmField val totalMinutes: Int,
)
