/*
 * Renders the blood sugar UI state. The points and chart flag always go to the chart, and the
 * average, minimum, maximum and title-bar time come from the points. Only points with a secondary
 * value above zero are counted. Each counted point adds both of its values to the average, its
 * primary value to the minimum and its secondary value to the maximum, and the last one sets the
 * title time. With no points, or none counted, the texts show "--" and the title time is blank.
 */
package com.branorel.smart.ui.home.bloodsugar

import com.branorel.smart.base.utils.ClockTimeFormatter
import java.math.BigDecimal
import java.math.RoundingMode

internal class SugarUiObserver(
    private val activity: BloodSugarActivity
) : (BloodSugarActivityViewModel.BloodSugarUI) -> Unit {
    override fun invoke(ui: BloodSugarActivityViewModel.BloodSugarUI) {
        if (ui.points.isNotEmpty()) {
            activity.binding.sugarChart.setData(ui.points, ui.chartFlag)
            var count = 0
            var lastTime = -1
            var min = 100F
            var max = 0F
            var sum = 0F


            for (bean in ui.points) {
                if (bean.secondaryValue > 0F) {
                    // Values are summed at ten times their size, so (5.0, 7.0) and (6.0, 8.0) give
                    // 260 over a count of 4, which averages 6.5.
                    sum = bean.primaryValue * 10 + (bean.secondaryValue * 10 + sum)
                    count += 2
                    if (min > bean.primaryValue) {
                        min = bean.primaryValue
                    }
                    lastTime = bean.seconds
                    if (max < bean.secondaryValue) {
                        max = bean.secondaryValue
                    }
                }
            }
            if (sum > 0F) {
                //均值
                val average = BigDecimal((sum * 1F / count / 10).toString()).setScale(
                    1,
                    RoundingMode.HALF_UP
                ).toString()
                activity.binding.averageText.text = average
                activity.binding.minText.text = min.toString()
                activity.binding.maxText.text = max.toString()
            } else {
                activity.binding.averageText.text = "--"
                activity.binding.minText.text = "--"
                activity.binding.maxText.text = "--"
            }


            val formatDayMinute =
                ClockTimeFormatter.formatDayMinute((lastTime / 60))
            if (lastTime == -1) {

                activity.binding.titleBar.rightText.setText("")
                return
            }
            activity.binding.titleBar.rightText.setText(formatDayMinute)
            return
        }
        activity.binding.sugarChart.setData(ui.points, ui.chartFlag)

        activity.binding.titleBar.rightText.setText("")
        activity.binding.averageText.text = "--"
        activity.binding.minText.text = "--"
        activity.binding.maxText.text = "--"
    }
}
