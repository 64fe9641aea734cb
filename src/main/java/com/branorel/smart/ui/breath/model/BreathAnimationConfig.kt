/*
 * Holds how many seconds each of the four phases of one breathing cycle lasts, for the animation.
 */
package com.branorel.smart.ui.breath.model

import kotlin.math.roundToInt

data class BreathAnimationConfig(
    val inhaleSeconds: Float,
    val holdAfterInhaleSeconds: Float,
    val exhaleSeconds: Float,
    val holdAfterExhaleSeconds: Float
) {
    companion object {
        /**
         * Zero or negative values give 0; positive values round to the nearest whole number but
         * never below 1, so 0.3 becomes 1.
         */
        fun toRoundedSeconds(value: Float): Int {
            if (value <= 0f) {
                return 0
            }
            return value.roundToInt().coerceAtLeast(1)
        }
    }
}
