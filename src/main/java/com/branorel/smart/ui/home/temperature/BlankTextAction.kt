/*
 * Callback that the measuring countdown posts to the UI thread; it sets the reading to two dashes.
 */
package com.branorel.smart.ui.home.temperature

// 测量中的数值显示为 "--"
class BlankTextAction(private val activity: TemperatureBodyActivity) : (TemperatureBodySecondsDownTimer) -> Unit {
    override fun invoke(timer: TemperatureBodySecondsDownTimer) {
        activity.binding.measuringValueText.text = "--"
    }
}
