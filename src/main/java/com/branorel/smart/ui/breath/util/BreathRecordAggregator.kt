/*
 * Turns an epoch-second timestamp into an inclusive epoch-second range in the device's default
 * time zone. The range covers that local day, seven days starting on it, or its calendar month.
 */
package com.branorel.smart.ui.breath.util

import java.time.Instant
import java.time.YearMonth
import java.time.ZoneId

internal object BreathRecordAggregator {
    fun rangeFor(mode: BreathRecordMode, epochSecond: Long): LongRange {
        val zoneId = ZoneId.systemDefault()
        val date = Instant.ofEpochSecond(epochSecond).atZone(zoneId).toLocalDate()
        return when (mode) {
            BreathRecordMode.DAY -> {
                val start = date.atStartOfDay(zoneId).toEpochSecond()
                // Each end is the next local midnight minus one second, computed through the zone,
                // so days of 23 or 25 hours around clock changes still get exact bounds.
                val end = date.plusDays(1).atStartOfDay(zoneId).toEpochSecond() - 1L
                start..end
            }
            // The week starts on the given day itself, not on a fixed weekday.
            BreathRecordMode.WEEK -> {
                val start = date.atStartOfDay(zoneId).toEpochSecond()
                val end = date.plusWeeks(1).atStartOfDay(zoneId).toEpochSecond() - 1L
                start..end
            }
            BreathRecordMode.MONTH -> {
                val month = YearMonth.from(date)
                val start = month.atDay(1).atStartOfDay(zoneId).toEpochSecond()
                val end = month.atEndOfMonth().plusDays(1).atStartOfDay(zoneId).toEpochSecond() - 1L
                start..end
            }
        }
    }
}
