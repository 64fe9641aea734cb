/*
 * Renders a DayStepUI result into the day step fragment. It feeds the same bars to the step,
 * distance and sport charts. It shows the total, an average over active bars, the distance in the
 * user's chosen units and the calorie value. It then starts two background jobs: the sport-plus
 * detail for selectedDate, and a target query that receives the computed distance and calorie
 * values.
 */
package com.branorel.smart.ui.home.step.day

import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToInt
import skin.support.content.res.SkinCompatResources

internal class LoadDataUiLambda(
    private val fragment: RingDayStepFragment
) : (DayStepFragmentViewModel.DayStepUI) -> Unit {
    override fun invoke(ui: DayStepFragmentViewModel.DayStepUI) {
        val displayStep = ui.displayStep
        XLog.e(
            "[DEBUG-STEP-CONSISTENCY] detail-ui render selectedDate=${fragment.selectedDate.y_M_D} displayStep=$displayStep thread=${Thread.currentThread().name}"
        )
        fragment.binding.let {

            it.stepBarChart.data = ui.bars
            it.distanceBarChart.data = ui.bars
            it.sportBarChart.data = ui.bars


            // selectedIndex and calcScore both receive the display step count, cut to an Int.
            fragment.selectedIndex = displayStep.toInt()
            fragment.calcScore(displayStep.toInt())
            it.stepView.setTitleValue(displayStep)


            fragment.ktxRunOnBgSingle(
                DaySportPlusDetailTask(
                    fragment.selectedDate
                )
            )


            // Averages only over bars with steps above zero: 7000 steps over 5 such bars shows
            // 1400. With no such bar it shows 0 and never divides by zero.
            var avgCount = 0
            ui.bars.forEach { bean ->
                if (bean.steps > 0) {
                    avgCount++
                }
            }
            if (avgCount > 0) {
                val avg = (displayStep.toFloat() / avgCount).roundToInt().toString()
                it.averageView.setTitleValue(avg)
            } else {
                it.averageView.setTitleValue("0")
            }

            //distance
            var distanceKm: String = ""
            // Distance is divided by 1000 and rounded HALF_UP to two places, so 12345 gives 12.35;
            // the non-metric branch also scales by 0.6213712. If formatting throws, nothing is
            // shown and distanceKm stays empty when passed to QueryTargetTask.
            if (UserConfig.getInstance()!!.getMetricUnits()) {
                try {
                    it.distanceBarChart.setInches(false)
                    val distanceSource = ui.distance
                    distanceKm = BigDecimal((distanceSource.toFloat() * 1f / 1000).toString())
                        .setScale(2, RoundingMode.HALF_UP)
                        .toString()
                    it.distanceView.setTitleValue(distanceKm)
                    it.distanceView.setTitleUnit(fragment.getString(R.string.qc_text_88))
                } catch (e: Exception) {
                }
            } else {
                it.distanceBarChart.setInches(true)
                try {
                    val distanceSource = ui.distance
                    distanceKm =
                        BigDecimal(
                            (distanceSource.toFloat() * 1f / 1000 * 0.6213712f).toString()
                        )
                            .setScale(2, RoundingMode.HALF_UP)
                            .toString()
                    it.distanceView.setTitleValue(distanceKm)
                    it.distanceView.setTitleUnit(fragment.getString(R.string.qc_text_358))
                } catch (e: Exception) {
                }
            }

            //calorie
            val calorie = ui.calorie
            // Integer division drops the remainder: 250600 shows 250, and anything below 1000
            // shows 0.
            val calorieKcal: String = (calorie.toInt() / 1000).toString()
            it.calorieView.setTitleValue(calorieKcal)

            //for target query
            try {
                val distanceSource = ui.distance
                val distanceKmSource: Float = distanceSource.toFloat() * 1f / 1000
                val calorieKcalSource: Int = calorie.toInt() / 1000

                // The target query starts only while currentActivity is set, and it receives the
                // unrounded distance divided by 1000 alongside the formatted text.
                if (fragment.currentActivity != null) {
                    fragment.ktxRunOnBgSingle(
                        QueryTargetTask(
                            displayStep,
                            distanceKmSource,
                            calorieKcalSource,
                            distanceKm
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Resolved through SkinCompatResources, so the color follows the active skin.
            val bgColor: Int =
                SkinCompatResources.getColor(
                    fragment.activity,
                    R.color.q_view_step_5
                )
            // progress bar backgrounds
            it.stepProgressBar.setBgColor(bgColor)
            it.distanceProgressBar.setBgColor(bgColor)
            it.calorieProgressBar.setBgColor(bgColor)
        }
    }
}
