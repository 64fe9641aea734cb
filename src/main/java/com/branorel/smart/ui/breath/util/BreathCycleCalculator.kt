/*
 * Turns a breathing pattern and an elapsed time into a single animation frame. frameAt finds the
 * current loop, variant and step by walking the step durations. It then passes the step, the step
 * before it and the step's 0-to-1 progress to buildFrame. buildFrame works out the breathing size
 * from the pattern's inhale and exhale scales, adds effects per style, and clamps most of those
 * effects to 0..1. The object keeps no state, so its methods can be called in any order.
 */
package com.branorel.smart.ui.breath.util

import com.branorel.smart.ui.breath.model.BreathCueLabel
import com.branorel.smart.ui.breath.model.BreathHoldAnchor
import com.branorel.smart.ui.breath.model.BreathNostrilSide
import com.branorel.smart.ui.breath.model.BreathPattern
import com.branorel.smart.ui.breath.model.BreathScriptStep
import com.branorel.smart.ui.breath.model.BreathVisualStyle
import kotlin.math.PI
import kotlin.math.floor
import kotlin.math.sin

object BreathCycleCalculator {
    /**
     * The smoothstep and the size use a clamped copy of progress, but the nostril, ripple, glow,
     * dim, shake and layer values read the raw progress. Out-of-range input therefore reaches them
     * before the final clamps.
     */
    fun buildFrame(
        pattern: BreathPattern,
        step: BreathScriptStep,
        previousStep: BreathScriptStep?,
        progress: Float,
        remainingSeconds: Float,
    ): BreathAnimationFrame {
        // Smoothstep easing for the softer styles, linear otherwise
        val easedProgress = when (pattern.style) {
            BreathVisualStyle.HRV_SYNC,
            BreathVisualStyle.SOUND_BATH,
            BreathVisualStyle.TRAUMA_RELEASE,
            BreathVisualStyle.BUTEYKO,
            BreathVisualStyle.TAI_CHI,
            BreathVisualStyle.RESONANCE -> {
                // Smoothstep has zero slope at both ends: progress 0.25 becomes 0.0625 × 2.5 =
                // 0.15625, and 0.5 stays 0.5.
                val clamped = progress.coerceIn(0f, 1f)
                clamped * clamped * (3f - 2f * clamped)
            }
            else -> progress.coerceIn(0f, 1f)
        }
        val inhaleMax = pattern.inhaleScale
        val exhaleMin = pattern.exhaleScale
        // Inhale grows from exhaleScale to inhaleScale and exhale runs back. With scales 1.2 and
        // 0.8, an inhale at eased 0.5 gives 0.4 × 0.5 + 0.8 = 1.0.
        val scale = when (step.phase) {
            BreathPhaseLabel.INHALE -> (inhaleMax - exhaleMin) * easedProgress + exhaleMin
            BreathPhaseLabel.EXHALE -> (exhaleMin - inhaleMax) * easedProgress + inhaleMax
            // Holds keep the size still. MAX and MIN pin it, and AUTO follows the step before, so
            // a hold after an inhale stays expanded. With no previous step, or with a previous
            // hold, AUTO resolves to exhaleMin.
            BreathPhaseLabel.HOLD -> when (step.holdAnchor) {
                BreathHoldAnchor.MAX -> inhaleMax
                BreathHoldAnchor.MIN -> exhaleMin
                BreathHoldAnchor.AUTO -> when (previousStep?.phase) {
                    BreathPhaseLabel.INHALE -> inhaleMax
                    BreathPhaseLabel.EXHALE -> exhaleMin
                    else -> maxOf(exhaleMin, exhaleMin)
                }
            }
        }
        // The 0.001 floor keeps the division finite when both scales are equal or inhaleScale is
        // the smaller one. The clamp below keeps the result in 0..1.
        val range = (inhaleMax - exhaleMin).coerceAtLeast(0.001f)
        // With scales 1.2 and 0.8 and size 1.0, this gives 0.2 / 0.4 = 0.5; holds report exactly 1
        // or 0.
        val visualProgress = ((scale - exhaleMin) / range).coerceIn(0f, 1f)

        // Only the two nostril styles produce a level. Holds stay at 0.42, and other phases rise
        // from 0.48 to 0.90 with raw progress, for example 0.48 + 0.5 × 0.42 = 0.69 halfway
        // through.
        val nasalRawLevel = when (pattern.style) {
            BreathVisualStyle.RIGHT_NOSTRIL,
            BreathVisualStyle.ALTERNATE_NOSTRIL ->
                if (step.phase == BreathPhaseLabel.HOLD) {
                    0.42f
                } else {
                    0.48f + progress * 0.42f
                }
            else -> 0f
        }
        var leftNostril = 0f
        var rightNostril = 0f
        // The step's side gets the level and the other side a fixed 0.18. NONE leaves both at 0,
        // and in non-nostril styles the active side shows 0 while the other still shows 0.18.
        when (step.nostrilSide) {
            BreathNostrilSide.LEFT -> {
                leftNostril = nasalRawLevel
                rightNostril = 0.18f
            }
            BreathNostrilSide.RIGHT -> {
                leftNostril = 0.18f
                rightNostril = nasalRawLevel
            }
            BreathNostrilSide.NONE -> {}
        }

        // HUMMING ripples pulse only on exhale, between 0.38 and 0.70, at 2.5 waves per step.
        // HRV_SYNC ripples pulse on inhale and exhale, between 0.18 and 0.30.
        val rippleAlpha = when (pattern.style) {
            BreathVisualStyle.HUMMING ->
                if (step.phase == BreathPhaseLabel.EXHALE) (0.38f + oscillate(progress, 2.5f) * 0.32f) else 0f
            BreathVisualStyle.HRV_SYNC ->
                if (step.phase != BreathPhaseLabel.HOLD) (0.18f + oscillate(progress, 1.5f) * 0.12f) else 0f
            else -> 0f
        }

        // Grows linearly with raw progress and is not clamped later; HUMMING spans 1.04 to 1.16.
        val rippleScale = when (pattern.style) {
            BreathVisualStyle.HUMMING -> 1.04f + progress * 0.12f
            BreathVisualStyle.HRV_SYNC -> 1.02f + progress * 0.08f
            else -> 1f
        }

        // Branches that use easedProgress follow the smoothstep only for the easing styles, which
        // here is SOUND_BATH; SPORT_PERFORMANCE gets the linear curve.
        val glowAlpha = when (pattern.style) {
            BreathVisualStyle.HRV_SYNC -> 0.12f + oscillate(progress, 1f) * 0.10f
            BreathVisualStyle.PROGRESSIVE_RELAX ->
                if (step.phase == BreathPhaseLabel.INHALE) 0.30f + progress * 0.40f else 0.14f
            BreathVisualStyle.VISUAL_GUIDE ->
                if (step.phase == BreathPhaseLabel.INHALE) 0.28f + progress * 0.32f else 0f
            BreathVisualStyle.SOUND_BATH -> 0.16f + easedProgress * 0.14f
            BreathVisualStyle.WIM_HOF -> if (step.phase == BreathPhaseLabel.HOLD) 0.34f else 0.12f
            BreathVisualStyle.SPORT_PERFORMANCE ->
                if (step.phase != BreathPhaseLabel.EXHALE) 0.18f + easedProgress * 0.24f else 0.08f
            else -> 0f
        }

        // The two guide styles darken only on exhale, while TRAUMA_RELEASE and BUTEYKO keep a
        // faint shade of at most 0.11 in every phase.
        val dimAlpha = when (pattern.style) {
            BreathVisualStyle.PROGRESSIVE_RELAX ->
                if (step.phase == BreathPhaseLabel.EXHALE) 0.16f + progress * 0.28f else 0f
            BreathVisualStyle.VISUAL_GUIDE ->
                if (step.phase == BreathPhaseLabel.EXHALE) 0.22f + progress * 0.26f else 0f
            BreathVisualStyle.TRAUMA_RELEASE -> 0.06f + easedProgress * 0.05f
            BreathVisualStyle.BUTEYKO -> 0.05f + easedProgress * 0.05f
            else -> 0f
        }

        // Since oscillate returns 0..1, the offset moves only between 0 and its amplitude (4, 2.6
        // or 1.8) and never to the left of rest.
        val shakeOffsetX = when (pattern.style) {
            BreathVisualStyle.HUMMING ->
                if (step.phase == BreathPhaseLabel.EXHALE) oscillate(progress, 4f) * 4f else 0f
            BreathVisualStyle.SPORT_PERFORMANCE ->
                if (step.phase == BreathPhaseLabel.EXHALE) oscillate(progress, 2.5f) * 2.6f else 0f
            BreathVisualStyle.BELLOWS -> oscillate(progress, 3f) * 1.8f
            else -> 0f
        }

        // For FULL_YOGA the fill follows the breath linearly. A hold shows full layers when
        // anchored at MAX or when it follows an inhale, and 0.2 otherwise.
        val layerProgress = when (pattern.style) {
            BreathVisualStyle.FULL_YOGA -> when (step.phase) {
                BreathPhaseLabel.INHALE -> progress
                BreathPhaseLabel.EXHALE -> 1f - progress
                BreathPhaseLabel.HOLD -> if (step.holdAnchor == BreathHoldAnchor.MAX || previousStep?.phase == BreathPhaseLabel.INHALE) 1f else 0.2f
            }
            else -> 0f
        }
        return BreathAnimationFrame(
            phase = step.phase,
            cue = step.cue,
            scale = scale,
            stepDurationSeconds = step.durationSeconds,
            remainingSeconds = remainingSeconds,
            visualProgress = visualProgress,
            leftIndicator = leftNostril.coerceIn(0f, 1f),
            rightIndicator = rightNostril.coerceIn(0f, 1f),
            rippleAlpha = rippleAlpha.coerceIn(0f, 1f),
            rippleScale = rippleScale,
            glowAlpha = glowAlpha.coerceIn(0f, 1f),
            dimAlpha = dimAlpha.coerceIn(0f, 1f),
            shakeOffsetX = shakeOffsetX,
            layerProgress = layerProgress.coerceIn(0f, 1f),
        )
    }

    /**
     * The cycle length is the sum of the first variant's step durations, and frameAt times every
     * variant against it. An empty variant list gives 0.
     */
    fun totalDuration(pattern: BreathPattern): Float {
        val baseSequence = pattern.variants.firstOrNull() ?: return 0f
        return baseSequence.sumOf { it.durationSeconds.toDouble() }.toFloat()
    }

    /**
     * Loops rotate through the variants. With a total of 12, elapsed 27.5 gives loop 2, so with
     * two variants this is variant 0 at 3.5 seconds into the cycle.
     */
    fun frameAt(pattern: BreathPattern, elapsed: Float): BreathAnimationFrame {
        val total = totalDuration(pattern)
        // Zero or negative totals, including an empty variant list, get a fixed resting frame.
        // This avoids dividing by zero and indexing an empty variant list.
        if (total <= 0f) {
            return BreathAnimationFrame(
                phase = BreathPhaseLabel.INHALE,
                cue = BreathCueLabel.INHALE,
                scale = 0.86f,
                stepDurationSeconds = 1f,
                remainingSeconds = 1f,
                visualProgress = 0f,
                leftIndicator = 0f,
                rightIndicator = 0f,
                rippleAlpha = 0f,
                rippleScale = 1f,
                glowAlpha = 0f,
                dimAlpha = 0f,
                shakeOffsetX = 0f,
                layerProgress = 0f,
            )
        }

        // Clamping to 0 keeps the modulo below from producing a negative list index when elapsed
        // is negative.
        val loopIndex = floor(elapsed / total).toInt().coerceAtLeast(0)
        val variant = pattern.variants[loopIndex % pattern.variants.size]
        // Position within the current cycle, kept non-negative for negative elapsed values
        val cycleElapsed = ((elapsed % total) + total) % total
        var cursor = 0f
        var previousStep: BreathScriptStep? = null
        // Walks the steps until the position falls before a step's end. With steps of 4, 2 and 6
        // seconds and position 3.5, the first step matches with progress 0.875 and 0.5 seconds
        // remaining.
        variant.forEachIndexed { index, step ->
            val duration = step.durationSeconds.coerceAtLeast(0f)
            val end = cursor + duration
            // The last step also matches when the position lies past this variant's summed
            // durations; its progress then clamps to 1 and its remaining time to 0.
            if (cycleElapsed < end || index == variant.lastIndex) {
                // Zero-length steps report progress 1 instead of dividing by zero.
                val stepProgress = if (duration <= 0f) 1f else ((cycleElapsed - cursor) / duration).coerceIn(0f, 1f)
                val remaining = (end - cycleElapsed).coerceAtLeast(0f)
                return buildFrame(
                    pattern = pattern,
                    step = step,
                    previousStep = previousStep,
                    progress = stepProgress,
                    remainingSeconds = remaining,
                )
            }
            // Feeds the AUTO hold anchoring in buildFrame; it stays null for the first step of
            // each cycle.
            previousStep = step
            cursor = end
        }

        return buildFrame(
                pattern = pattern,
                step = variant.last(),
                previousStep = variant.getOrNull(variant.lastIndex - 1),
                progress = 1f,
                remainingSeconds = 0f,
            )
    }

    /**
     * Maps a sine wave to 0..1 with frequency full waves across progress 0..1. For example,
     * frequency 2.5 at progress 0.1 gives an angle of π/2 and returns 1.
     */
    fun oscillate(progress: Float, frequency: Float): Float {
        val angle = progress * frequency * 2f * PI.toFloat()
        return (sin(angle) + 1f) / 2f
    }
}
