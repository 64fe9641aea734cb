/*
 * Holds battery levels before and after one sleep span, with its start and end times. Equality
 * comes from the data class and covers all four values, while hashCode and toString are
 * overridden.
 */
package com.branorel.smart.ui.home.bodybattery

/** 睡眠前后电量投影。 */
data class BodyBatterySleepProjection(
    val preSleepBattery: Int,
    val postSleepBattery: Int,
    val startTime: Long,
    val endTime: Long
) {
    // Hash and text follow the order startTime, endTime, preSleepBattery, postSleepBattery.
    override fun hashCode(): Int {
        // startTime seeds the hash, and each later field is folded in after multiplying by 31. Int
        // overflow simply wraps.
        var result = startTime.hashCode()
        result = result * 31 + endTime.hashCode()
        result = result * 31 + preSleepBattery.hashCode()
        // Equal projections have equal fields, so this hash stays consistent with the generated
        // equals.
        return result * 31 + postSleepBattery.hashCode()
    }

    override fun toString(): String =
        "BodyBatterySleepProjection(startTime=$startTime, endTime=$endTime, " +
            "preSleepBattery=$preSleepBattery, postSleepBattery=$postSleepBattery)"
}
