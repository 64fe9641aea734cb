/*
 * Blinks the measurement text for 25 s, one tick every 500 ms.
 */
package com.branorel.smart.ui.home.temperature

import android.os.CountDownTimer
import com.branorel.smart.base.ktx.ktxRunOnUi

/**
 * Blinks the measurement value between "--" and "-" every 500 ms for 25 seconds.
 */
class SecondsDownTimer(val activity: TemperatureActivity) :CountDownTimer(25 * 1000,500) {
    override fun onTick(millisUntilFinished: Long) {
        // The parity of the remaining half-seconds picks the text. 24,490 ms gives 48, which shows
        // "--". 24,990 ms gives 49, which shows "-".
        val code = ((millisUntilFinished / 500).toInt()) % 2
        if (code == 0){
            ktxRunOnUi(SecondsDownDoubleDash(activity))
        }
        else{
            ktxRunOnUi(SecondsDownSingleDash(activity))
        }
    }

    /**
     * Nothing resets the text, so the last dash form stays.
     */
    override fun onFinish() {

    }
}
