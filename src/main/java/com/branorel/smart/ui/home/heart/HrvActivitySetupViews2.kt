/*
 * Renders one day of HRV samples: it feeds them to the line chart, keeps average, minimum and
 * maximum on the activity, counts samples per value range for the pie chart and its four
 * percentage labels, and shows the time of the latest positive sample in the title. Empty data
 * resets every view to zeros or dashes.
 */
package com.branorel.smart.ui.home.heart

import com.branorel.smart.base.utils.ClockTimeFormatter
import com.realsil.sdk.bbpro.command.StringHelper
import com.branorel.smart.ui.base.view.QHrvLineChartView

internal class HrvActivitySetupViews2(
    private val activity: HrvActivity
) : (HrvActivityViewModel.HrvUI) -> Unit {
    override fun invoke(ui: HrvActivityViewModel.HrvUI) {
        activity.binding.apply {
            heartChart.setData(ui.data, ui.today)
            // Totals are kept on the activity, so they are reset before each pass; 200 is the
            // starting minimum that any lower sample replaces.
            activity.count = 0
            activity.sum = 0
            activity.minValue = 200
            activity.maxValue = 0
            var t = 0
            // samples per range: s1 above 101, s2 61..101, s3 0..30, s4 31..60
            var s1 = 0
            var s2 = 0
            var s3 = 0
            var s4 = 0
            for (item in ui.data) {
                val v = item.value
                // t ends as the time of the last positive sample; if no sample is positive, it
                // stays 0.
                if (v > 0) {
                    t = item.time
                }
                if (v < activity.minValue) activity.minValue = v
                if (v > activity.maxValue) activity.maxValue = v
                // sum adds every sample but count only positive ones, so zero samples leave the
                // average unchanged.
                activity.sum += v
                if (v > 101) {
                    s1++
                } else if (v in 61..101) {
                    s2++
                } else if (v in 31..60) {
                    s4++
                } else if (v in 0..31) {
                    s3++
                }
                if (v > 0) {
                    activity.count++
                }
            }
            val key = ClockTimeFormatter.formatDayMinute(t)
            activity.binding.titleItem.setRightText(key)
            if (ui.data.isNotEmpty()) {
                if (activity.count > 0) {
                    // Integer division truncates: samples 50 and 55 give 105 / 2 = 52.
                    val avgCount = activity.sum / activity.count
                    avgText.text = avgCount.toString()
                    minText.text = activity.minValue.toString()
                    maxText.text = activity.maxValue.toString()
                } else {
                    avgText.text = "--"
                    minText.text = "--"
                    maxText.text = "--"
                }
                // avg is the number of bucketed samples, not an average.
                var avg = s1 + s2 + s3 + s4
                if (avg > 0) {
                    // Each share is truncated, so p1 to p3 sum to at most 100 and p4 takes the
                    // remainder; with one sample each in s3, s4 and s2 they are 33, 33, 33 and p4
                    // is 1.
                    var p1 = (s3 * 1.0f / avg * 100).toInt()
                    var p2 = (s4 * 1.0f / avg * 100).toInt()
                    var p3 = (s2 * 1.0f / avg * 100).toInt()
                    var p4 = 100 - p1 - p2 - p3
                    if (p4 < 0) {
                        if (p1 >= p2 && p1 >= p3) {
                            p1 += p4
                        } else if (p2 >= p3) {
                            p2 += p4
                        } else {
                            p3 += p4
                        }
                        p4 = 0
                    }
                    // Pie slices run from the lowest range to the highest, in the same order as
                    // percent1 to percent4.
                    val value = intArrayOf(s3,s4,s2,s1,0)
                    activity.binding.pie.setValues(value)
                    percent1.text = StringHelper.concatIntString(p1, "%")
                    percent2.text = StringHelper.concatIntString(p2, "%")
                    percent3.text = StringHelper.concatIntString(p3, "%")
                    percent4.text = StringHelper.concatIntString(p4, "%")
                }
            } else {
                val value = intArrayOf(0, 0, 0, 0, 0)
                activity.binding.pie.setValues(value)
                val item = arrayListOf<QHrvLineChartView.HeartDataBean>()
                heartChart.setData(item, ui.today)
                activity.binding.titleItem.setRightText("")
                percent1.text = "0%"
                percent2.text = "0%"
                percent3.text = "0%"
                percent4.text = "0%"
                activity.binding.avgText.text = "--"
                activity.binding.minText.text = "--"
                activity.binding.maxText.text = "--"
            }
        }
    }
}
