/*
 * Wraps a HeartRangeComparator and breaks its ties by raw minute. A nonzero range result is
 * returned as is; only a 0 lets the minutes decide.
 */
package com.branorel.smart.ui.home.bodybattery

internal class HeartRangeThenByComparator(
    val previousComparator: HeartRangeComparator
) : Comparator<BodyBatteryPoint> {
    override fun compare(
        left: BodyBatteryPoint,
        right: BodyBatteryPoint
    ): Int =
        previousComparator.compare(left, right).takeIf { it != 0 }
            ?: compareValues(left.minute, right.minute)
}
