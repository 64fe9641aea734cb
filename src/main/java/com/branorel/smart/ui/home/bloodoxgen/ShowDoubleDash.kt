/*
 * Sets the blood oxygen value text to a double dash placeholder.
 */
package com.branorel.smart.ui.home.bloodoxgen

class ShowDoubleDash(
    private val activity: BloodOxygenActivity
) : (SecondsDownTimer) -> Unit {

    override fun invoke(timer: SecondsDownTimer) {
        activity.binding.valueText.text = "--"
    }
}
