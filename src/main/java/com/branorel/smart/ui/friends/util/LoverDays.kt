package com.branorel.smart.ui.friends.util

import java.util.Calendar

/**
 * Whole calendar days from the day of [timestampMillis] to today (0 on the same day, negative
 * for a day still to come), counted between midnights of the phone's time zone.
 */
fun getDaysDifference(timestampMillis: Long): Int {
    val start = midnight(timestampMillis)
    val today = midnight(System.currentTimeMillis())
    return Math.round((today - start) / 86_400_000.0).toInt()
}

/** The days from this timestamp (milliseconds) to today; see [getDaysDifference]. */
@JvmName("daysDifferenceOf")
fun Long.getDaysDifference(): Int = getDaysDifference(this)

private fun midnight(millis: Long): Long = Calendar.getInstance().run {
    timeInMillis = millis
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    timeInMillis
}
