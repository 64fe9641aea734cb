/*
 * Draws one day's step summary from a DayStepUI state onto the fragment's binding: the chart, the
 * total, an average over entries with steps, the distance in km or miles, and the calories. It
 * also queues LoadSportPlusDetail for fragment.dateUtil and a queryTarget call. So the fragment's
 * date must already hold the shown day when this runs.
 */
package com.branorel.smart.ui.home.step.day

import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import kotlin.math.roundToInt
import skin.support.content.res.SkinCompatResources
import java.math.BigDecimal
import java.math.RoundingMode

class BindDayStepUi(private val fragment: DayStepFragment) : (DayStepFragmentViewModel.DayStepUI) -> Unit {
    override fun invoke(ui: DayStepFragmentViewModel.DayStepUI) {
        val binding = fragment.binding
        val datas = ui.stepList
        binding.stepChart.setData(datas)
        binding.totalStepView.setTitleValue(ui.totalSteps)
        val today = fragment.dateUtil
        fragment.ktxRunOnBgSingle(LoadSportPlusDetail(today))
        // The average divides only by entries with value above zero. For example, 1000 steps over
        // 3 such entries gives 333.33, which rounds to 333; with none it shows 0.
        var count = 0
        //步数大于0的数据条数
        for (bean in datas) {
            if (bean.value > 0) count++
        }
        if (count > 0) {
            binding.averageStepView.setTitleValue((ui.totalSteps.toFloat() / (count)).roundToInt().toString())
        } else {
            binding.averageStepView.setTitleValue(0.toString())
        }
        val config = UserConfig.getInstance()!!
        var distanceF = ""
        if (config.isMetricUnits) {
            // The Float is printed, then parsed as a BigDecimal and rounded half up, so 1234
            // becomes 1.234 and then "1.23". If this throws, the view is left as it was and
            // distanceF stays empty for queryTarget.
            try {
                distanceF = BigDecimal(
                    ((ui.distance.toFloat() * 1f / 1000).toString() + "")
                ).setScale(2, RoundingMode.HALF_UP).toString()
                binding.distanceView.setTitleValue(distanceF)
                binding.distanceView.titleUnit = fragment.getString(R.string.qc_text_88)
            } catch (e: Exception) {
            }
        } else {
            try {
                // Kilometres are scaled by 0.6213712, so 1234 gives 0.76677 and then "0.77".
                distanceF = BigDecimal(
                    (((ui.distance.toFloat() * 1f / 1000) * 0.6213712f).toString() + "")
                ).setScale(2, RoundingMode.HALF_UP).toString()
                binding.distanceView.setTitleValue(distanceF)
                binding.distanceView.titleUnit = fragment.getString(R.string.qc_text_358)
            } catch (e: Exception) {
            }
        }
        // Integer division truncates, so 45600 shows 45.
        binding.calorieView.setTitleValue(((ui.calorie).toInt() / 1000).toString())
        fragment.ktxRunOnBgSingle(
            queryTarget(
                ui.totalSteps,
                (ui.distance.toFloat() * 1f / 1000),
                (ui.calorie).toInt() / 1000,
                distanceF
            )
        )
        binding.stepProgress.setBgColor(
            SkinCompatResources.getColor(
                fragment.activity, R.color.q_view_step_5
            )
        )
        binding.distanceProgress.setBgColor(
            SkinCompatResources.getColor(
                fragment.activity, R.color.q_view_step_5
            )
        )
        binding.calorieProgress.setBgColor(
            SkinCompatResources.getColor(
                fragment.activity, R.color.q_view_step_5
            )
        )
    }
}
