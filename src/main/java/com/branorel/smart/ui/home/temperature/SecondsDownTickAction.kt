/*
 * Countdown tick callback that puts a placeholder in the measurement value while a reading is
 * running for the mode currently on screen.
 */
package com.branorel.smart.ui.home.temperature

class SecondsDownTickAction(
    private val activity: TemperatureBothActivity,
) : (TemperatureBothSecondsDownTimer) -> Unit {
    override fun invoke(timer: TemperatureBothSecondsDownTimer) {
        if (activity.measuring && activity.pendingMode == activity.displayMode) {
            activity.binding.tvMeasureValue.text = "--"
        }
    }
}
