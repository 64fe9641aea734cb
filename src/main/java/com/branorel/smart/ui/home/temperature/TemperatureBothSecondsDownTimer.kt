/*
 * Countdown that runs for 25 seconds and ticks every 500 ms, about 50 ticks in all. Each tick
 * sends one of two updates to the UI thread.
 */
package com.branorel.smart.ui.home.temperature

import android.os.CountDownTimer

import com.branorel.smart.base.ktx.ktxRunOnUi

class TemperatureBothSecondsDownTimer(
    val activity: TemperatureBothActivity
) : CountDownTimer(25000, 500) {
    override fun onFinish() {
    }

    override fun onTick(millisUntilFinished: Long) {
        // Alternates between the two UI updates on every 500 ms tick
        if ((millisUntilFinished / 500).toInt() % 2 == 0) {
            ktxRunOnUi(valueAction(activity))
        } else {
            ktxRunOnUi {
                // The dash appears only while a measurement is running and the pending mode
                // matches the displayed mode.
                if (activity.measuring && activity.pendingMode == activity.displayMode) {
                    activity.binding.tvTemperatureValue.text = "-"
                }
            }
        }
    }
}
