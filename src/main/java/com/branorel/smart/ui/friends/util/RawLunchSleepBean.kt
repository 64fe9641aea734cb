/*
 * Holds four integer fields, each defaulting to zero, as an immutable value.
 */
package com.branorel.smart.ui.friends.util

internal data class RawLunchSleepBean(
    val st: Int = 0,
    val et: Int = 0,
    val startTime: Int = 0,
    val endTime: Int = 0
)
