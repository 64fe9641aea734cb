/*
 * Holds one breathing animation moment: phase, cue, size, step timing, and the levels for the
 * nostril indicators, ripple, glow, dimming, shake and layer effects, as built by
 * BreathCycleCalculator.
 */
package com.branorel.smart.ui.breath.util

import com.branorel.smart.ui.breath.model.BreathCueLabel

data class BreathAnimationFrame(
    val phase: BreathPhaseLabel,
    val cue: BreathCueLabel,
    val scale: Float,
    val stepDurationSeconds: Float,
    val remainingSeconds: Float,
    val visualProgress: Float,
    val leftIndicator: Float,
    val rightIndicator: Float,
    val rippleAlpha: Float,
    val rippleScale: Float,
    val glowAlpha: Float,
    val dimAlpha: Float,
    val shakeOffsetX: Float,
    val layerProgress: Float,
)
