/*
 * Sets the blood oxygen value text to a single dash.
 */
package com.branorel.smart.ui.home.bloodoxgen

class ShowSingleDash(
    private val activity: BloodOxygenActivity
) : (SecondsDownTimer) -> Unit {

    override fun invoke(timer: SecondsDownTimer) {
        activity.binding.valueText.text = "-"
    }
}
