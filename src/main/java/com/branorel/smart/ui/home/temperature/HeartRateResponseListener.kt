/*
 * Handles each device reply to a measurement command on the temperature screen. A reply with error
 * 0, type 11 and a positive value shows the reading, once the completion gate accepts it. Any
 * other reply ends the measurement. It stops timers, animations and pending callbacks, resets the
 * measuring flag and the gate, and restores the button. Error 1 also asks the user to check how
 * the device is worn.
 */
package com.branorel.smart.ui.home.temperature

import android.content.Intent
import android.widget.Toast
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.StartHeartRateRsp
import com.branorel.smart.R
import com.branorel.smart.base.dialog.WearingDetectionDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.device.touch.RevisionActivity

internal class HeartRateResponseListener(
    private val activity: TemperatureActivity,
) : ICommandResponse<BaseRspCmd> {
    override fun onDataResponse(cmd: BaseRspCmd) {
        val response = cmd as StartHeartRateRsp
        XLog.e(Gson().toJson(response))
        if (response.errCode == 0 && response.type == 11) {
            // Zero or negative values are ignored and the measurement keeps running.
            if (response.value > 0 && activity.completionGate.tryComplete()) {
                // The raw value is tenths of a degree above 20 °C; for example, 165 gives 16.5 +
                // 20 = 36.5.
                activity.lastTemperature = response.value * 1.0f / 10 + 20
                XLog.d(activity.lastTemperature)
                if (UserConfig.getInstance().temperatureEnabled) {
                    // Converts to Fahrenheit with one decimal place in the default locale; for
                    // example, 36.5 becomes 97.7.
                    val scaleT = String.format("%.1f", 1.8f * activity.lastTemperature + 32)
                    activity.binding.tvCurrHeart.setText("$scaleT")
                } else {
                    activity.binding.tvCurrHeart.setText("${activity.lastTemperature}")
                }
                activity.countDownTimer.cancel() // 确保关闭倒计时
                activity.binding.tvCurrHeart.clearAnimation()
            }
        } else {
            // Error 1 shows a toast for band devices and the wearing-detection dialog for other
            // devices.
            if (response.errCode == 1) {
                if (UserConfig.getInstance().bindDeviceTypeIsBand) {
                    showToast(
                        activity.getString(R.string.qc_text_6666064), Toast.LENGTH_SHORT
                    )
                } else {
                    val dialog = WearingDetectionDialog.Builder()
                        .confirmMsg(activity.getString(R.string.qc_text_46))
                        .cancelMsg(activity.getString(R.string.qc_text_47))
                        .content(activity.getString(R.string.qc_muslim_52))
                        .build()
                    dialog.show(activity.supportFragmentManager, "wearing_detection")
                    // opens the revision screen from the wearing-detection dialog
                    dialog.onResultListener { confirmed ->
                        if (confirmed) activity.startActivity(Intent(activity, RevisionActivity::class.java))
                    }
                }
            }

            activity.binding.imageHeart.clearAnimation()
            activity.binding.tvCurrHeart.clearAnimation()
            activity.countDownTimer.cancel() //测量结束

            // Clearing the flag and resetting the gate lets the next measurement accept a reading.
            activity.measuring = false
            activity.completionGate.reset() //结束测量
            activity.binding.btnMeasure.setText(
                activity.getString(R.string.qc_text_76660010)
            )
            activity.handler.removeCallbacks(activity.heartRateTimeoutTask)
            activity.handler.removeCallbacks(activity.refreshTask)
            // Error 0 with another type and error 2 keep the text already shown; other errors
            // blank the reading and its unit.
            if (response.errCode == 0 || response.errCode == 2) {
                return
            }
            activity.handler.removeCallbacks(activity.heartRateTimeoutTask)
            activity.binding.tvCurrHeart.text = "--"
            activity.binding.tvUnit.text = ""
        }
    }

}
