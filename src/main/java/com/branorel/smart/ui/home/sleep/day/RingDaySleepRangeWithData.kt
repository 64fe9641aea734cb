/*
 * Fills the day sleep chart with the bean's sleep data between its start and end times. It sets
 * the range label to the start and end times, formatted the same way and joined by a hyphen.
 */
package com.branorel.smart.ui.home.sleep.day

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.databinding.FragmentDaySleepBinding
import com.branorel.smart.ui.home.sleep.bean.SleepViewBean
import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class RingDaySleepRangeWithData(
    private val bean: SleepViewBean,
) : Function1<FragmentDaySleepBinding, Unit> {
    override fun invoke(binding: FragmentDaySleepBinding) {
        val startTime = bean.startTime
        val endTime = bean.endTime
        val data = bean.data
        // Unlike the empty-range handler, bean.data is passed to the chart as it is.
        binding.sleepChart.setSleepData(data, startTime, endTime)
        val start = DateUtil(bean.startTime, true)
        val end = DateUtil(bean.endTime, true)
        val tvPlaning =
            ClockTimeFormatter.formatCurrentTime(start, null, 14) +
                "-" +
                ClockTimeFormatter.formatCurrentTime(end, null, 14)
        binding.sleepRangeText.text = tvPlaning
    }
}
