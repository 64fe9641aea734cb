/*
 * Sets the measurement text to two dashes on a timer tick.
 */
package com.branorel.smart.ui.home.temperature

class SecondsDownDoubleDash(private val activity:TemperatureActivity):(SecondsDownTimer)->Unit{
    override fun invoke(timer: SecondsDownTimer) {
        activity.binding.tvCurrHeart.text = "--"
    }
}
