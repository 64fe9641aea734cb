/*
 * One scripted breathing step: its cue, phase, duration in seconds, nostril side and hold anchor.
 */
package com.branorel.smart.ui.breath.model

import com.branorel.smart.ui.breath.util.BreathPhaseLabel

data class BreathScriptStep(
    val cue: BreathCueLabel,
    val phase: BreathPhaseLabel,
    val durationSeconds: Float,
    val nostrilSide: BreathNostrilSide,
    val holdAnchor: BreathHoldAnchor
)
