package com.branorel.smart.ui.home.step.day

import com.branorel.smart.R
import com.branorel.smart.databinding.FragmentDayStepRingBinding
import com.branorel.smart.ui.base.repository.entity.TargetEntity

internal class QueryTargetCalorieLambda(
    private val calorie: Int,
    private val bean: TargetEntity,
    private val fragment: RingDayStepFragment,
    private val distance: String,
    private val step: String
) : (FragmentDayStepRingBinding) -> Unit {
    override fun invoke(binding: FragmentDayStepRingBinding) {
        binding.calorieValueText.text = calorie.toString()
        binding.calorieGoalText.text =
            "${bean.goalCalorie.toInt()}/${fragment.getString(R.string.qc_text_110)}"
        // Float division, so the percentage is not truncated. A goal of 1 or less falls back to
        // 200, as the calorie progress bar does.
        val caloriePercent = 100 * calorie / if (bean.goalCalorie <= 1f) 200f else bean.goalCalorie
        // The ×1000 terms cancel, so this is distance ÷ goalDistance × 100. distance must parse as
        // a float, so "1.23" works but a comma decimal throws.
        val distancePercent = distance.toFloat() * 100f * 1000f / (bean.goalDistance * 1000f)
        val stepPercent = step.toFloat() * 100 / bean.goalSteps
        binding.ringProgressView.setProgressValues(caloriePercent, distancePercent, stepPercent)
    }
}
