/*
 * Orders points by the offset that SleepTimeRange.minuteOffset gives each minute, so order follows
 * the range rather than raw minutes.
 */
package com.branorel.smart.ui.home.bodybattery

internal class HeartRangeComparator(
    val sleepTimeRange: BodyBatteryRepository.SleepTimeRange
) : Comparator<BodyBatteryPoint> {
    /**
     * Equal offsets return 0; HeartRangeThenByComparator breaks those ties by raw minute.
     */
    override fun compare(
        left: BodyBatteryPoint,
        right: BodyBatteryPoint
    ) = compareValues(
        sleepTimeRange.minuteOffset(left.minute),
        sleepTimeRange.minuteOffset(right.minute)
    )
}
