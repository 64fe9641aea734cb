/*
 * Writes a distance value and its goal into the distance texts of the day step binding.
 */
package com.branorel.smart.ui.home.step.day

import com.branorel.smart.databinding.FragmentDayStepRingBinding

internal class QueryTargetDistanceAltLambda(
    private val distance: String,
    private val goal: Int,
    private val unit: String
) : (FragmentDayStepRingBinding) -> Unit {
    override fun invoke(binding: FragmentDayStepRingBinding) {
        binding.distanceValueText.text = distance
        // For example, goal 5 with unit km gives /5km.
        binding.distanceGoalText.text = "/$goal$unit"
    }
}
