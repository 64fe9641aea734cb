/*
 * Turns a step count into an age-weighted score and shows it with a level label on the fragment.
 * Each age the repository flow emits recomputes the score and posts both text updates to the UI
 * thread.
 */
package com.branorel.smart.ui.home.step.day

import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect

suspend fun CoroutineScope.collectCalcScore(step: Int, context: RingDayStepFragment) {
    UserProfileRepository.getInstance.getUserAge().collect {
        // Divisor depends on the user's age group; the score is capped at 100
        val calculatedScore = when (it) {
            in Int.MIN_VALUE..12 -> (step * 1.0F / 150).roundToInt()
            in 13..18 -> (step * 1.0F / 160).roundToInt()
            in 19..35 -> (step * 1.0F / 187).roundToInt()
            in 36..59 -> (step * 1.0F / 125).roundToInt()
            else -> (step * 1.0F / 100).roundToInt()
        }
        // Example: age 30 with 9350 steps gives 9350/187 = 50, while 30000 steps gives 160, which
        // is clamped to 100.
        val score = if (calculatedScore > 100) 100 else calculatedScore

        ktxRunOnUi {
            context.binding.tvScore.text = "$score"
            // The ranges share endpoints and the first match wins, so a score of exactly 20
            // selects fpr_0007 and 40 selects fpr_0008.
            context.binding.tvScoreLevel.text = context.getString(
                when (score) {
                    in Int.MIN_VALUE..20 -> R.string.fpr_0007
                    in 20..40 -> R.string.fpr_0008
                    in 40..60 -> R.string.fpr_0009
                    in 60..75 -> R.string.fpr_0010
                    in 75..90 -> R.string.fpr_0011
                    else -> R.string.fpr_0012
                }
            )
        }
    }
}
