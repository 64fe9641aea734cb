package com.branorel.smart.ui.friends.util

import com.branorel.smart.ui.home.healthy.bean.LunchSleepBean
import com.branorel.smart.ui.home.healthy.bean.LunchSleepData
import java.util.Locale

private const val MINUTES_PER_DAY = 24 * 60

/**
 * Minutes from [st] to [et], both minutes of the day; an end before the start lies on the next
 * day (a night's sleep from 1380 to 420 lasts 480 minutes).
 */
fun calculateMinuteDifference(st: Int, et: Int): Int =
    if (et >= st) et - st else et + MINUTES_PER_DAY - st

/** A lunch sleep lies within one day: both ends are minutes of the day and it ends after it starts. */
fun isValidLunchSleepRange(st: Int, et: Int): Boolean =
    st in 0 until MINUTES_PER_DAY && et in 0 until MINUTES_PER_DAY && et > st

/** The entries of a day's lunch sleep list whose ranges are valid, in their order. */
fun filterValidLunchSleepList(list: List<LunchSleepBean>): List<LunchSleepBean> =
    list.filter { isValidLunchSleepRange(it.st, it.et) }

/**
 * The lunch sleep range of a day: from the earliest start to the latest end of its valid entries;
 * with none, the day's own range when valid; else (0, 0).
 */
fun resolveLunchSleepFallbackRange(
    lunchList: List<LunchSleepBean>,
    protocolLunchSt: Int,
    protocolLunchEt: Int,
): Pair<Int, Int> = when {
    lunchList.isNotEmpty() -> lunchList.minOf { it.st } to lunchList.maxOf { it.et }
    isValidLunchSleepRange(protocolLunchSt, protocolLunchEt) -> protocolLunchSt to protocolLunchEt
    else -> 0 to 0
}

/** The lunch sleep range of a day's data: from its valid entries, else the day's own range. */
private fun lunchSleepRange(data: LunchSleepData): Pair<Int, Int> =
    resolveLunchSleepFallbackRange(filterValidLunchSleepList(data.lunchList), data.st, data.et)

/** A day's lunch sleep is shown when it lasted some minutes within a valid range. */
fun hasValidLunchSleepData(data: LunchSleepData): Boolean {
    if (data.lunchMin <= 0) return false
    val (st, et) = lunchSleepRange(data)
    return isValidLunchSleepRange(st, et)
}

/** The day's lunch sleep range as "HH:mm~HH:mm" (a nap from 750 to 810 gives "12:30~13:30"). */
fun buildLunchSleepRangeText(data: LunchSleepData): String {
    val (st, et) = lunchSleepRange(data)
    return String.format(Locale.US, "%02d:%02d~%02d:%02d", st / 60, st % 60, et / 60, et % 60)
}
