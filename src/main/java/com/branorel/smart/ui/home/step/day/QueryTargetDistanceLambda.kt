/*
 * Writes a distance value and its goal into the distance texts of the day step binding.
 */
package com.branorel.smart.ui.home.step.day

import com.branorel.smart.databinding.FragmentDayStepRingBinding

internal class QueryTargetDistanceLambda(
    private val distance: String,
    private val goal: Int,
    private val unit: String
) : (FragmentDayStepRingBinding) -> Unit {
    override fun invoke(binding: FragmentDayStepRingBinding) {
        binding.distanceValueText.text = distance
        // For example, goal 8 with unit km gives /8km.
        binding.distanceGoalText.text = "/$goal$unit"
    }
}
