package com.branorel.smart.ui.home.temperature

class SecondsDownTickAction(
    private val activity: TemperatureBothActivity,
) : (SecondsDownTimer) -> Unit {
    override fun invoke(timer: SecondsDownTimer) {
        // "--" is only shown while a measurement is running for the mode that is on screen.
        if (activity.measuring && activity.pendingMode == activity.displayMode) {
            activity.binding.tvMeasureValue.text = "--"
        }
    }
}
