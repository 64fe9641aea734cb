/*
 * Countdown of 25 seconds that ticks every 500 ms. Each tick posts one of the two dash actions to
 * the UI thread, so the reading blinks while measuring.
 */
package com.branorel.smart.ui.home.temperature

import android.os.CountDownTimer
import com.branorel.smart.base.ktx.ktxRunOnUi

// 测量倒计时，每 500 毫秒在 "--" 与 "-" 之间切换显示
class TemperatureBodySecondsDownTimer(private val activity: TemperatureBodyActivity) : CountDownTimer(25000, 500) {
    override fun onTick(millisUntilFinished: Long) {
        // Even and odd half-second counts alternate. For example, 24500 ms gives 49, which is odd,
        // so one dash; 24000 gives 48, which is even, so two dashes.
        ktxRunOnUi(
            if ((millisUntilFinished / 500).toInt() % 2 == 0) BlankTextAction(activity)
            else DashTextAction(activity)
        )
    }

    override fun onFinish() {
    }
}
