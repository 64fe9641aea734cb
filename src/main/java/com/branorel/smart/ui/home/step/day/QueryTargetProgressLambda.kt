/*
 * Fills the step text and goal, then sets the step, distance and calorie progress bars as integer
 * percentages of the goals in a TargetEntity.
 */
package com.branorel.smart.ui.home.step.day

import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.FragmentDayStepRingBinding
import com.branorel.smart.ui.base.repository.entity.TargetEntity

internal class QueryTargetProgressLambda(
    private val step: String,
    private val bean: TargetEntity,
    private val fragment: RingDayStepFragment,
    private val distanceSource: Float,
    private val calorie: Int
) : (FragmentDayStepRingBinding) -> Unit {
    override fun invoke(binding: FragmentDayStepRingBinding) {
        binding.stepValueText.text = step
        binding.stepGoalText.text =
            "${bean.goalSteps}/${fragment.getString(R.string.qc_text_82)}"
        // Integer percent, truncated: 4500 steps against a goal of 8000 gives 56.
        binding.stepProgressBar.progress = (100 * step.toInt()) / bean.goalSteps
        if (UserConfig.getInstance()!!.getMetricUnits()) {
            binding.distanceProgressBar.progress =
                (distanceSource * 100 / bean.goalDistance).toInt()
        } else {
            // For non-metric users, the distance is scaled by 0.6213712 before it is compared with
            // goalDistance.
            binding.distanceProgressBar.progress =
                (distanceSource * 0.6213712f * 100 / bean.goalDistance).toInt()
        }
        // A calorie goal of 1 or less falls back to 200, so a calorie of 150 gives 75.
        if (bean.goalCalorie <= 1f) {
            binding.calorieProgressBar.progress = (100 * calorie) / 200
        } else {
            binding.calorieProgressBar.progress =
                100 * calorie / bean.goalCalorie.toInt()
        }
    }
}
