/*
 * Orders DateUtil values by zeroTime, smallest first, using compareValues, so two dates with the
 * same zeroTime compare as 0.
 */
package com.branorel.smart.ui.home.bodybattery

import com.lanriren.qc_utils.date.DateUtil

/**
 * 按 DateUtil 的零点时间升序排序。
 */
internal class DateUtilZeroTimeComparator : Comparator<DateUtil> {
    override fun compare(
        left: DateUtil,
        right: DateUtil
    ) = compareValues(
        left.zeroTime,
        right.zeroTime
    )
}
