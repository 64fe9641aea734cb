/*
 * Counts down 60 s in 1 s ticks, writing the seconds left on the send-code button, then makes it
 * clickable again and restores its qc_text_174 label.
 */
package com.branorel.smart.ui.mine.findpwd

import android.os.CountDownTimer
import com.branorel.smart.R

class SecondsDownTimer(private val activity: ForgetPwdActivity) :
    CountDownTimer((60 * 1000).toLong(), 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division floors, so 59 400 ms left shows "59s".
        val seconds = millisUntilFinished / 1000
        activity.binding.btnSendCode.text = "${seconds}s"
    }

    override fun onFinish() {
        activity.binding.btnSendCode.isClickable = true
        val string = activity.getString(R.string.qc_text_174)
        activity.binding.btnSendCode.text = string
    }
}
