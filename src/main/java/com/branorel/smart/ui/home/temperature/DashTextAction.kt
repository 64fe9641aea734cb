/*
 * Callback that the measuring countdown posts to the UI thread; it sets the reading to a single
 * dash.
 */
package com.branorel.smart.ui.home.temperature

// 测量中的数值显示为 "-"
class DashTextAction(private val activity: TemperatureBodyActivity) : (TemperatureBodySecondsDownTimer) -> Unit {
    override fun invoke(timer: TemperatureBodySecondsDownTimer) {
        activity.binding.measuringValueText.text = "-"
    }
}
