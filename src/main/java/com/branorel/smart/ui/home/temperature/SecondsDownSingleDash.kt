/*
 * Sets the measurement text to one dash on a timer tick.
 */
package com.branorel.smart.ui.home.temperature

class SecondsDownSingleDash(private val activity:TemperatureActivity):(SecondsDownTimer)->Unit{
    override fun invoke(timer: SecondsDownTimer) {
        activity.binding.tvCurrHeart.text = "-"
    }
}
