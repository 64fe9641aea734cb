/*
 * Holds one ring step update event and, when invoked with a fragment, forwards its step, calorie
 * and distance to HealthyFragment.refreshRingStep.
 */
package com.branorel.smart.ui.home.healthy

import com.branorel.smart.base.event.RingStepUpdateEvent

internal class OnResumeRingStepUpdate(private val stickRingStepUpdateEvent: RingStepUpdateEvent) : (HealthyFragment) -> Unit {
    override fun invoke(fragment: HealthyFragment) {
        HealthyFragment.refreshRingStep(
            fragment,
            stickRingStepUpdateEvent.step,
            stickRingStepUpdateEvent.calorie,
            stickRingStepUpdateEvent.distance
        )
    }
}
