/*
 * Summarizes a main sleep session and grades it by its length and by the share of it not spent
 * awake.
 */
package com.branorel.smart.ui.home.bodybattery

/**
 * 主睡眠摘要。
 */
data class BodyBatteryMainSleep(
    val totalMinutes: Int,
    val startTime: Long,
    val deepMinutes: Int,
    val awakeMinutes: Int,
    val longAwakeCount: Int,
    val endTime: Long,
) {
    /**
     * Needs more than 60 minutes and a non-awake share above 0.5. For example, 100 total with 50
     * awake gives exactly 0.5 and fails, while 40 awake gives 0.6 and passes.
     */
    fun hasRestfulSleep(): Boolean {
        if (totalMinutes <= 60) return false
        val efficiency = if (totalMinutes > 0) {
            ((totalMinutes - awakeMinutes).coerceAtLeast(0)).toFloat() / totalMinutes
        } else {
            0f
        }
        return efficiency > 0.5f
    }

    fun isLongSleep(): Boolean = hasRestfulSleep() && totalMinutes >= 180

    /**
     * Restful sleep from 120 to 179 minutes counts as medium, and 180 or more counts as long
     * instead, so the two never both hold.
     */
    fun isMediumSleep(): Boolean = hasRestfulSleep() && totalMinutes in 120 until 180

    // Hash and text use the order start, end, total, deep, awake, long-awake count.
    override fun hashCode(): Int {
        var result = startTime.hashCode()
        result = result * 31 + endTime.hashCode()
        result = result * 31 + totalMinutes
        result = result * 31 + deepMinutes
        result = result * 31 + awakeMinutes
        result = result * 31 + longAwakeCount
        return result
    }

    override fun toString(): String =
        "BodyBatteryMainSleep(startTime=$startTime, endTime=$endTime, totalMinutes=$totalMinutes, " +
            "deepMinutes=$deepMinutes, awakeMinutes=$awakeMinutes, longAwakeCount=$longAwakeCount)"

    companion object
}
