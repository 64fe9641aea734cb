package com.branorel.smart.ui.device.more

/**
 * Which recordings a factory reset removes from this phone: those the ring made today, i.e.
 * created from the start of the reset's day up to the moment of the reset (the ring's own
 * recordings are wiped by the reset, so their local copies of today would point at nothing).
 */
object FactoryResetAudioCleanupPolicy {

    /** Creation times (ms) from [startTime] to [endTime], both included. */
    data class TimeRange(val startTime: Long, val endTime: Long)

    @JvmStatic
    fun timeRangeFor(resetTimeMillis: Long): TimeRange {
        val calendar = java.util.Calendar.getInstance()
        calendar.timeInMillis = resetTimeMillis
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0)
        calendar.set(java.util.Calendar.MINUTE, 0)
        calendar.set(java.util.Calendar.SECOND, 0)
        calendar.set(java.util.Calendar.MILLISECOND, 0)
        return TimeRange(calendar.timeInMillis, resetTimeMillis)
    }
}
