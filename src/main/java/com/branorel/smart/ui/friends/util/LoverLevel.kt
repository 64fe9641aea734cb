package com.branorel.smart.ui.friends.util

import com.branorel.smart.R
import com.branorel.smart.ui.friends.model.LoveLevelModel

/**
 * The days together at which each love level starts: level 1 on the first day, then at one
 * week, one month, one hundred days, half a year, one year, two, three and five years.
 */
internal val LOVE_LEVEL_DAYS = intArrayOf(0, 7, 30, 100, 180, 365, 730, 1095, 1825)

/**
 * The love level reached since [loveStartTime] (milliseconds; 0 when the couple has no start
 * date, which counts as level 0) and the progress towards the next level in percent (100 at the
 * last level).
 */
fun getStartLoversLevelModel(loveStartTime: Long): LoveLevelModel {
    if (loveStartTime <= 0L) return LoveLevelModel(0, 0)
    val days = getDaysDifference(loveStartTime).coerceAtLeast(0)
    val index = LOVE_LEVEL_DAYS.indexOfLast { days >= it }
    val level = index + 1
    if (index == LOVE_LEVEL_DAYS.lastIndex) return LoveLevelModel(level, 100)
    val from = LOVE_LEVEL_DAYS[index]
    val to = LOVE_LEVEL_DAYS[index + 1]
    return LoveLevelModel(level, (days - from) * 100 / (to - from))
}

private val LOVE_LEVEL_ICONS = intArrayOf(
    R.mipmap.ic_love_level_1, R.mipmap.ic_love_level_2, R.mipmap.ic_love_level_3,
    R.mipmap.ic_love_level_4, R.mipmap.ic_love_level_5, R.mipmap.ic_love_level_6,
    R.mipmap.ic_love_level_7, R.mipmap.ic_love_level_8, R.mipmap.ic_love_level_9,
)

/** The badge of a love level reached (levels below 1 show the first, above the last the last). */
fun getLoveLevelIcon(level: Int): Int = LOVE_LEVEL_ICONS[level.coerceIn(1, LOVE_LEVEL_ICONS.size) - 1]

/** The badge of a love level not reached yet: the greyed badge, whatever the level. */
fun getLoveLevelIconUn(level: Int): Int = R.mipmap.ic_love_level_un
