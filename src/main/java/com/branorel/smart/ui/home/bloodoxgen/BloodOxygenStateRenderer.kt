/*
 * Takes each BloodOxygenUI emission and writes it to the chart and text views. invoke chooses the
 * empty path or the data path, and both paths set every label, so nothing from the previous date
 * stays on screen. The data path makes three passes over dataList: one finds the latest sampled
 * minute, one computes min, max and average, and one sorts entries into high, middle and low
 * buckets for the ratio ring and the percentages.
 */
package com.branorel.smart.ui.home.bloodoxgen

import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.ui.base.view.QBloodOxygenLineChartView
import kotlin.math.roundToInt

/**
 * 状态渲染：把 [BloodOxygenViewModel.BloodOxygenUI] 应用到 UI 控件上。
 *
 *   1. 数据空 → 图表 / 控件全部归零（进度圈清零 + 折线图刷新 + 百分比 "0%" + 数值 "--"）
 *   2. 有数据 → 折线图 + 时间标签 + min/max/平均 + 极值条圈百分比归一化
 */
internal class BloodOxygenStateRenderer(
    private val activity: BloodOxygenActivity,
) : (BloodOxygenViewModel.BloodOxygenUI) -> Unit {

    override fun invoke(ui: BloodOxygenViewModel.BloodOxygenUI) {
        if (ui.dataList.isEmpty()) {
            renderEmpty(ui.dataList, ui.animate)
            return
        }
        renderWithData(ui.dataList, ui.animate)
    }

    /** 把各区间计数交给比例圈 */
    private fun showCircle(values: IntArray) {
        activity.binding.ratioChart.setRatioData(values)
    }

    /** dataList 为空：重置所有 view 为初始状态 */
    private fun renderEmpty(dataList: ArrayList<QBloodOxygenLineChartView.DataBean>, animate: Boolean) {
        showCircle(IntArray(5))
        activity.binding.lineChart.setLineData(dataList, animate)
        activity.binding.highPercent.setText("0%")
        activity.binding.lowPercent.setText("0%")
        activity.binding.middlePercent.setText("0%")
        activity.binding.minValue.setText("--")
        activity.binding.maxValue.setText("--")
        activity.binding.avgValue.setText("--")
        activity.binding.latestTimeItem.setRightText("")
    }

    /** dataList 非空：驱动折线图 + 时间标签 + min/max/avg + 极值百分比归一化 */
    private fun renderWithData(dataList: ArrayList<QBloodOxygenLineChartView.DataBean>, animate: Boolean) {
        activity.binding.lineChart.setLineData(dataList, animate)
        // maxTime ends as the minute of the last entry in list order that has a positive sample.
        // It stays 0 if no entry has one.
        var maxTime = 0
        dataList.forEach {
            if (it.sample > 0) {
                maxTime = it.minute
            }
        }
        // The minute of day is formatted as a time; for example, minute 870 becomes 14:30.
        val times = ClockTimeFormatter.formatDayMinute(maxTime, 6, null)
        activity.binding.latestTimeItem.setRightText(times)

        // min starts at 100 and max at 0, so the first counted entry replaces both. Only entries
        // with a value above 0 feed min, max, count and sum.
        var min = 100
        var max = 0
        var count = 0
        var sum = 0
        var h = 0
        var m = 0
        var l = 0
        dataList.forEach {
            val value = it.value
            val sample = it.sample
            if (value > 0) {
                if (value < min) {
                    min = value
                }
                if (sample > max) {
                    max = sample
                }
                count++
                sum += sample
            }
            when {
                sample >= 98 -> h++
                sample in 95..97 -> m++
                sample in 1..94 -> l++
            }
        }
        activity.binding.minValue.setText(min.toString() + "")
        activity.binding.maxValue.setText(max.toString() + "")
        if (count > 0) {
            // Dividing as a float before rounding means samples 97, 96 and 96 give 289 / 3 =
            // 96.33, which is shown as 96.
            val avg = sum * 1.0f / count
            activity.binding.avgValue.setText(avg.roundToInt().toString() + "")
        } else {
            activity.binding.minValue.setText("--")
            activity.binding.maxValue.setText("--")
            activity.binding.avgValue.setText("--")
        }
        // Each entry goes into one bucket, by its value: the counts of the first pass are dropped.
        h = 0
        m = 0
        l = 0
        dataList.forEach {
            val value = it.value
            when {
                // An entry with a value of 0 or below lands in no bucket, so total can be smaller
                // than dataList.size.
                value >= 98 -> h++
                value in 95..97 -> m++
                value in 1..94 -> l++
            }
        }
        // The ring gets five slots: low goes in slot 0, high in slot 3, middle in slot 4, and
        // slots 1 and 2 stay 0.
        val datas = IntArray(5)
        datas[0] = l
        datas[3] = h
        datas[4] = m
        val total = h + l + m
        if (total > 0) {
            showCircle(datas)
            // H and L are truncated and M takes the remainder, so the three add up to 100. With h,
            // l and m all 1, H = 33, L = 33 and M = 34.
            var H = (1.0f * h / total * 100f).toInt()
            var L = (1.0f * l / total * 100f).toInt()
            var M = 100 - H - L
            // 取整后总和超过 100 时，把多出的部分从占比较大的一项中扣除
            if (M < 0) {
                // M is negative here, so the H >= M test always holds. The excess comes off H when
                // H >= L, and off L otherwise.
                if (H >= L && H >= M) {
                    H += M
                } else {
                    L += M
                }
                M = 0
            }
            activity.binding.highPercent.text = "$H%"
            activity.binding.lowPercent.text = "$L%"
            activity.binding.middlePercent.text = "$M%"
        } else {
            // This branch runs only when no entry has a positive value. It repeats renderEmpty's
            // reset but keeps the latest-time text set above.
            showCircle(IntArray(5))
            activity.binding.lineChart.setLineData(dataList, animate)
            activity.binding.highPercent.setText("0%")
            activity.binding.lowPercent.setText("0%")
            activity.binding.middlePercent.setText("0%")
            activity.binding.minValue.setText("--")
            activity.binding.maxValue.setText("--")
            activity.binding.avgValue.setText("--")
        }
    }
}
