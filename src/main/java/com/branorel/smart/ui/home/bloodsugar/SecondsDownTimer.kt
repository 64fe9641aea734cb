/*
 * Blinks the value text between "--" and "-" every half second for up to 25 seconds. Each write
 * runs on the UI thread, and finishing leaves the last text in place.
 */
package com.branorel.smart.ui.home.bloodsugar

import android.os.CountDownTimer
import com.branorel.smart.base.ktx.ktxRunOnUi

internal class SecondsDownTimer(private val activity: BloodSugarActivity) :
    CountDownTimer(25 * 1000L, 500L) {

    // Alternates the placeholder text every tick to make it blink
    override fun onTick(millisUntilFinished: Long) =
        if ((millisUntilFinished / 500).toInt() % 2 == 0) {
            ktxRunOnUi {
                activity.binding.valueText.text = "--"
            }
        } else {
            ktxRunOnUi {
                activity.binding.valueText.text = "-"
            }
        }

    override fun onFinish() = Unit
}
