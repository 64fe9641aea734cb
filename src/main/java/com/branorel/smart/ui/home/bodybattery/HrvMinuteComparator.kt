/*
 * Orders body battery points by minute, ascending; points with the same minute compare as equal.
 */
package com.branorel.smart.ui.home.bodybattery

internal class HrvMinuteComparator :
    Comparator<BodyBatteryPoint> {
    override fun compare(
        left: BodyBatteryPoint,
        right: BodyBatteryPoint
    ) = compareValues(left.minute, right.minute)
}
