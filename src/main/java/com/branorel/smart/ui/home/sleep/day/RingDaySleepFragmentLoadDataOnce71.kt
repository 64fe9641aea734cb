/*
 * Formats one week-day tag as date:value/target plus its check flag, for joining into a log line.
 */
package com.branorel.smart.ui.home.sleep.day

import com.branorel.smart.ui.home.step.bean.WeekDayTag

internal object RingDaySleepFragmentLoadDataOnce71 : (WeekDayTag) -> CharSequence {
    override fun invoke(it: WeekDayTag): CharSequence =
        "${it.date?.y_M_D}:${it.value}/${it.target},check=${it.check}"
}
