/*
 * Fills the day sleep chart and range label for a day with no sleep data. The chart gets an empty
 * list but keeps the bean's start and end times, and the label reads the start time, a hyphen,
 * then the end time.
 */
package com.branorel.smart.ui.home.sleep.day

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.databinding.FragmentDaySleepBinding
import com.branorel.smart.ui.home.sleep.bean.SleepViewBean
import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class RingDaySleepRangeEmpty(
    private val bean: SleepViewBean,
) : Function1<FragmentDaySleepBinding, Unit> {
    override fun invoke(binding: FragmentDaySleepBinding) {
        val startTime = bean.startTime
        val endTime = bean.endTime
        binding.sleepChart.setSleepData(ArrayList(), startTime, endTime)

        val start = DateUtil(bean.startTime, true)
        val end = DateUtil(bean.endTime, true)
        val tvPlaning =
            ClockTimeFormatter.formatCurrentTime(start, null, 14) +
                "-" +
                ClockTimeFormatter.formatCurrentTime(end, null, 14)
        binding.sleepRangeText.text = tvPlaning
    }
}
