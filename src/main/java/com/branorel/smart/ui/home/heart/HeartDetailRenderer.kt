/*
 * Renders one day's heart-rate detail onto the activity's views: the chart, the time of the last
 * reading, five heart-rate zone totals, and the mean, minimum and maximum. It uses the activity's
 * fields selectedIndex, retryCount, maxSampleCount and measureCount as a running sum, count,
 * minimum and maximum. It reads scrollThreshold, set by HeartAgeHandler, as the 100% mark for the
 * zones. An empty bean list shows zeros and "--" instead.
 */
package com.branorel.smart.ui.home.heart

import com.branorel.smart.R
import com.branorel.smart.base.utils.ClockTimeFormatter
import kotlin.math.roundToInt

class HeartDetailRenderer(
    private val activity: HeartActivity
) : Function1<HeartActivityViewModel.HeartDetailUI, Unit> {
    override fun invoke(detail: HeartActivityViewModel.HeartDetailUI) {
        val binding = activity.binding

        // 重置计算变量
        activity.selectedIndex = 0
        activity.retryCount = 0
        // 300 starts the minimum above expected readings, so the first positive rate replaces it.
        // These fields live on the activity, so without this reset a new day's figures would mix
        // with the previous render's.
        activity.maxSampleCount = 300
        activity.measureCount = 0

        if (detail.heartBeans.isEmpty()) {
            binding.e.applyCircleValues(intArrayOf(0, 0, 0, 0, 0))
            binding.d.setData(arrayListOf(), detail.showTrend)
            binding.w.text = String.format(activity.getString(R.string.qc_text_100), "0")
            binding.x.text = String.format(activity.getString(R.string.qc_text_100), "0")
            binding.y.text = String.format(activity.getString(R.string.qc_text_100), "0")
            binding.z.text = String.format(activity.getString(R.string.qc_text_100), "0")
            binding.A.text = String.format(activity.getString(R.string.qc_text_100), "0")
            binding.r.text = "--"
            binding.f.setRightText("")
            binding.m.text = "--"
            binding.u.text = "--"
            binding.t.text = "--"
        } else {
            binding.d.setData(detail.heartBeans, detail.showTrend)

            var lastTime = 0
            // Keeps the minuteOfDay of the last positive reading in list order, and stays 0 when
            // every rate is zero.
            detail.heartBeans.forEach { if (it.heartRate > 0) lastTime = it.minuteOfDay }

            binding.f.setRightText(ClockTimeFormatter.formatDayMinute(lastTime, 6, null))

            val stats = intArrayOf(0, 0, 0, 0, 0)
            detail.heartBeans.forEach { info ->
                val hr = info.heartRate
                // Only positive readings lower this minimum, and it is shown only when retryCount > 0.
                if (hr > 0 && hr < activity.maxSampleCount) activity.maxSampleCount = hr
                if (hr > activity.measureCount) activity.measureCount = hr

                // 统计心率值用于均值计算
                if (hr > 0) {
                    activity.retryCount++
                    activity.selectedIndex += hr
                }

                // 按心率区间百分比进行阈值判定
                val thresholdFloat = activity.scrollThreshold.toFloat()
                // Zones are fractions of scrollThreshold, checked from the top down. With 190 the
                // cut-offs are 171, 152, 133, 114 and 95, so a rate of 150 adds its sampleCount to
                // stats[2]. Rates under 95, zero included, count in no zone.
                when {
                    // >= 90%
                    hr.toFloat() >= (0.9f * thresholdFloat) -> stats[0] += info.sampleCount
                    // >= 80% < 90%
                    hr.toFloat() >= (0.8f * thresholdFloat) -> stats[1] += info.sampleCount
                    // >= 70% < 80%
                    hr.toFloat() >= (0.7f * thresholdFloat) -> stats[2] += info.sampleCount
                    // >= 60% < 70%
                    hr.toFloat() >= (0.6f * thresholdFloat) -> stats[3] += info.sampleCount
                    // >= 50% < 60%
                    hr.toFloat() >= (0.5f * thresholdFloat) -> stats[4] += info.sampleCount
                }
            }
            binding.e.applyCircleValues(stats)

            // Each zone shows its summed sampleCount, not the number of beans, and a zero total
            // prints "0".
            if (stats[0] > 0) {
                binding.w.text = String.format(activity.getString(R.string.qc_text_100), stats[0].toString())
            } else {
                binding.w.text = String.format(activity.getString(R.string.qc_text_100), "0")
            }

            if (stats[1] > 0) {
                binding.x.text = String.format(activity.getString(R.string.qc_text_100), stats[1].toString())
            } else {
                binding.x.text = String.format(activity.getString(R.string.qc_text_100), "0")
            }

            if (stats[2] > 0) {
                binding.y.text = String.format(activity.getString(R.string.qc_text_100), stats[2].toString())
            } else {
                binding.y.text = String.format(activity.getString(R.string.qc_text_100), "0")
            }

            if (stats[3] > 0) {
                binding.z.text = String.format(activity.getString(R.string.qc_text_100), stats[3].toString())
            } else {
                binding.z.text = String.format(activity.getString(R.string.qc_text_100), "0")
            }

            if (stats[4] > 0) {
                binding.A.text = String.format(activity.getString(R.string.qc_text_100), stats[4].toString())
            } else {
                binding.A.text = String.format(activity.getString(R.string.qc_text_100), "0")
            }

            if (activity.retryCount > 0) {
                // The mean of positive rates is rounded to the nearest whole number: 60 and 61 sum
                // to 121 over 2, giving 60.5, which is shown as 61.
                binding.m.text = (1.0f * activity.selectedIndex / activity.retryCount).roundToInt().toString()
                binding.u.text = activity.maxSampleCount.toString()
                binding.t.text = activity.measureCount.toString()
            } else {
                binding.m.text = "--"
                binding.u.text = "--"
                binding.t.text = "--"
            }
        }
    }
}
