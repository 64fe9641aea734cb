/*
 * The step scripts for a breathing method: a list of step-list variants, a visual style, and
 * scales for inhale and exhale.
 */
package com.branorel.smart.ui.breath.model

data class BreathPattern(
    val style: BreathVisualStyle,
    val variants: List<List<BreathScriptStep>>,
    val inhaleScale: Float,
    val exhaleScale: Float
) {
    /**
     * Returns true as soon as any step in any variant has a nostril side other than NONE; with no
     * steps at all it returns false.
     */
    fun hasNostrilStep(): Boolean {
        if (variants.isEmpty()) {
            return false
        }
        for (steps in variants) {
            if (steps.isEmpty()) {
                continue
            }
            if (steps.any { it.nostrilSide != BreathNostrilSide.NONE }) {
                return true
            }
        }
        return false
    }
}
