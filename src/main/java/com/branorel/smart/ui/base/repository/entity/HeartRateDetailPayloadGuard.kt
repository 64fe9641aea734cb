package com.branorel.smart.ui.base.repository.entity

/**
 * How many slots of a day's heart-rate arrays can be stored: no more than the arrays hold and
 * no more than a day has slots of that interval (1440 / interval minutes). A day with no interval
 * has none.
 */
object HeartRateDetailPayloadGuard {
    private const val MINUTES_OF_DAY = 1440

    @JvmStatic
    fun safePointCount(interval: Int, vararg sizes: Int): Int {
        if (interval <= 0) return 0
        var count = MINUTES_OF_DAY / interval
        for (size in sizes) count = minOf(count, size)
        return maxOf(count, 0)
    }
}
