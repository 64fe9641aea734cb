/*
 * Blinks the pressure value placeholder every 500 ms for up to 25 seconds. Finishing changes
 * nothing, so the last placeholder stays until other code sets the text.
 */
package com.branorel.smart.ui.home.pressure.day

import android.os.CountDownTimer
import com.branorel.smart.base.ktx.ktxRunOnUi

class SecondsDownTimer(private val fragment: DayPressureFragment) :
    CountDownTimer(25000L, 500L) {
    override fun onFinish() {

    }

    // Alternates the placeholder between "--" and "-" on each tick
    override fun onTick(millisUntilFinished: Long) {
        // For example, 24500 ms left gives 49, which is odd and shows "-". 24000 ms gives 48,
        // which is even and shows "--".
        when ((millisUntilFinished / 500).toInt() % 2) {
            0 -> ktxRunOnUi {
                fragment.binding.tvPressureValue.text = "--"
            }
            else -> ktxRunOnUi {
                fragment.binding.tvPressureValue.text = "-"
            }
        }
    }
}
