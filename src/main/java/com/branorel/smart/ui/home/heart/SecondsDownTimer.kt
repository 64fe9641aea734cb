/*
 * Countdown of 75 seconds that ticks every 500 ms to drive the placeholder blink; onFinish does
 * nothing.
 */
package com.branorel.smart.ui.home.heart

import android.os.CountDownTimer
import com.branorel.smart.base.ktx.ktxRunOnUi

// Blinks the value placeholder between "--" and "-" while a measurement runs
class SecondsDownTimer(
    private val activity: HrvActivity
) : CountDownTimer(75000, 500) {
    override fun onTick(millisUntilFinished: Long) {
        // Counts whole half-seconds left: 74500 ms gives 149, which is odd, so "-" shows; 74000 ms
        // gives 148 and shows "--".
        val timer = (millisUntilFinished / 500).toInt()
        if (timer % 2 == 0) {
            ktxRunOnUi(ShowDoubleDash(activity))
        } else {
            ktxRunOnUi(ShowSingleDash(activity))
        }
    }

    override fun onFinish() {
    }
}
