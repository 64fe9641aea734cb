/*
 * Blinks the value text between "--" and "-" every 500 ms for 25 seconds, and does nothing when it
 * ends.
 */
package com.branorel.smart.ui.home.bloodoxgen

import android.os.CountDownTimer
import com.elvishew.xlog.XLog
import com.branorel.smart.base.ktx.ktxRunOnUi

class SecondsDownTimer(private val activity: BloodOxygenActivity) : CountDownTimer(25000, 500) {

    override fun onTick(l: Long) {
        // Alternates on each half-second step: 24000 gives 48, which is even, so "--" is shown;
        // 24500 gives 49, which is odd, so "-" is shown.
        val temp = (l / 500).toInt() % 2
        XLog.d(temp)
        if (temp == 0) {
            this.ktxRunOnUi(ShowDoubleDash(activity))
        } else {
            this.ktxRunOnUi(ShowSingleDash(activity))
        }
    }

    override fun onFinish() {
    }
}
