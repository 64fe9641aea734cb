/*
 * Shows the day's steps, distance and calories against the user's stored targets on the fragment's
 * binding. Each group of views is set in its own ktxRunOnUi block, using TargetEntity.deFault when
 * the repository has no stored target.
 */
package com.branorel.smart.ui.home.step.day

import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.TargetEntity
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository

class QueryTargetAction(private val step: String, private val distanceSource: Float, private val calorie: Int, private val distance: String) : (DayStepFragment) -> Unit {

    override fun invoke(thiz: DayStepFragment) {
        var target: TargetEntity

        target = UserProfileRepository.getInstance.queryTarget() ?: TargetEntity.deFault

        val binding = thiz.binding
        // Unit label placed after the distance goal; the metric setting picks between two strings.
        val defaultTarget = thiz.getString(if (UserConfig.instance!!.metricUnits) R.string.qc_text_88 else R.string.qc_text_358)
        binding.ktxRunOnUi {
            val progressTargetStep = target.goalSteps.toInt()
            // Integer percent of the step goal, e.g. 4500 of 9000 gives 50. Step must parse as an
            // integer, and passing the goal gives more than 100.
            stepTarget.progress = step.toInt() * 100 / progressTargetStep
            textTargetStep.text = step
        }

        val metricUnits = UserConfig.instance!!.metricUnits
        // Any exception while reading the distance goal is caught here, and both distance views
        // then keep their earlier text.
        try {
            if (metricUnits) {
                val str = target.goalDistance.toInt()
                binding.ktxRunOnUi {
                    textReachedDcc.text = distance
                    textUnitDcc.text = "/$str$defaultTarget"
                }
            } else {
                val str = target.goalDistance.toInt()
                binding.ktxRunOnUi {
                    textReachedDcc.text = distance
                    textUnitDcc.text = "/$str$defaultTarget"
                }
            }
        } catch (e: Exception) {
        }

        binding.ktxRunOnUi {
            //热量
            textReachedHlc.text = calorie.toString()
            //目标
            textPercentageHlc.text = "/" + target.goalCalorie.toInt() + thiz.getString(R.string.qc_text_110)
        }
    }
}
