package com.branorel.smart.ui.home.bp

import android.os.CountDownTimer

/** Blinks the reading's placeholder ("--", "-") every half second while the ring measures. */
class SecondsDownTimer(private val activity: BloodPressureActivity) : CountDownTimer(25000, 500) {

    override fun onTick(l: Long) {
        activity.binding.resultText.text = if ((l / 500).toInt() % 2 == 0) "--" else "-"
    }

    override fun onFinish() {
    }
}
