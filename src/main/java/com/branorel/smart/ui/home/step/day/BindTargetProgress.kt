/*
 * Sets the step text and the goal label, then fills the step, distance and calorie bars as
 * percentages of the TargetEntity held in the Ref. The entity is read when invoke runs.
 */
package com.branorel.smart.ui.home.step.day

import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.FragmentDayStepBinding
import com.branorel.smart.ui.base.repository.entity.TargetEntity
import com.realsil.sdk.bbpro.w2.c
import kotlin.jvm.internal.Ref

class BindTargetProgress(
    private val step: String,
    private val bean: Ref.ObjectRef<TargetEntity>,
    private val fragment: DayStepFragment,
    private val distanceSource: Float,
    private val calorie: Int,
) : (FragmentDayStepBinding) -> Unit {
    override fun invoke(binding: FragmentDayStepBinding) {
        binding.stepText.text = step
        val targetEntity = bean.element
        binding.stepGoalText.text = c.c(
            targetEntity.goalSteps,
            "/",
            fragment.getString(R.string.qc_text_82)
        )

       // This is an integer percentage, and step must parse as an Int. For example, 4500 steps
       // against a goal of 6000 gives 75.
       val progress =  (step.toInt() * 100) / targetEntity.goalSteps
        binding.stepProgress.setProgress(progress)

        // Metric compares distanceSource to goalDistance directly; imperial scales it by 0.6213712
        // first. For example, 3.0 against a goal of 5 gives 60.
        if (UserConfig.getInstance()!!.isMetricUnits) {
            //公制单位
            binding.distanceProgress.setProgress(((distanceSource * 100) / targetEntity.goalDistance).toInt())
        } else {
            //英制单位
            binding.distanceProgress.setProgress((((distanceSource * 0.6213712f) * 100) / targetEntity.goalDistance).toInt())
        }
        run {
            val goalCalorie = targetEntity.goalCalorie
            // A calorie goal of 1 or less uses 200 as the divisor, so 50 calories gives 25.
            if(goalCalorie <= 1f){
                binding.calorieProgress.setProgress((calorie * 100) / 200)
            }else{
                binding.calorieProgress.setProgress((calorie * 100) / targetEntity.goalCalorie.toInt())
            }
        }
    }
}
