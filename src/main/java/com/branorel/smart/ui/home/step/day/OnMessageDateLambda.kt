/*
 * Shows the fragment's selectedDate on its date switch.
 */
package com.branorel.smart.ui.home.step.day

internal object OnMessageDateLambda : (RingDayStepFragment) -> Unit {
    override fun invoke(current: RingDayStepFragment) {
        current.binding.dateSwitch.dateUtil = current.selectedDate
    }
}
