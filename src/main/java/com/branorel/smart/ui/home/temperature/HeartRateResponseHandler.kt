/*
 * Handles the device's reply to a start-measurement command on the temperature screen, working
 * directly on the activity's shared state. A success reply of type 11 with a positive value,
 * accepted by the activity's measurement gate, is turned into degrees and shown. The countdown is
 * then stopped and the timeout task posted to finish. Any other reply stops the animations, the
 * countdown and the queued tasks, and resets the gate and the button. Error 0x01 also prompts the
 * user about wearing the device.
 */
package com.branorel.smart.ui.home.temperature

import android.content.Intent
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

class HeartRateResponseHandler(private val activity: TemperatureBodyActivity) : ICommandResponse<BaseRspCmd> {

    override fun onDataResponse(resultData: BaseRspCmd) {
        var resultData = resultData
        // The cast throws if any other response type reaches this handler.
        resultData = resultData as StartHeartRateRsp

        XLog.e(Gson().toJson(resultData))

        val errorCode = resultData.errCode.toInt()
        val gate = activity.measurementGate
        if (errorCode == 0 && resultData.type == 11) {
            // Zero or negative values are ignored without touching the countdown, so the
            // measurement keeps waiting for a later reply.
            if (resultData.value > 0 && gate.tryComplete()) {
                // raw value is in tenths of a degree above 20 °C
                activity.currentTemperature = resultData.value * 1.0f / 10 + 20

                XLog.d(activity.currentTemperature)

                // Example: a raw value of 165 gives 16.5 + 20 = 36.5 °C, shown as 97.7 when
                // Fahrenheit is enabled and as 36.5 otherwise.
                if (UserConfig.instance!!.temperatureEnabled) {
                    // shown in Fahrenheit
                    activity.binding.tvCurrHeart.text = String.format("%.1f", activity.currentTemperature * 1.8f + 32)
                } else {
                    activity.binding.tvCurrHeart.text = "" + activity.currentTemperature
                }

                activity.countDownTimer.cancel()
                activity.binding.tvCurrHeart.clearAnimation()
                // With the countdown cancelled the end is posted here; it keeps the reading shown.
                activity.handler.post(activity.timeoutTask)
            }
        } else {
            // Only error 0x01 gets a prompt: a toast for band devices, otherwise a dialog whose
            // confirm button opens RevisionActivity.
            if (resultData.errCode.toInt() == 0x01) {
                if (UserConfig.instance!!.bindDeviceTypeIsBand) {
                    showToast(
                        activity
                            .getString(R.string.qc_text_6666064),
                        0
                    )
                } else {
                    val builder = WearingDetectionDialog.Builder()
                    builder.confirmMsg(activity.getString(R.string.qc_text_46))
                    builder.cancelMsg(activity.getString(R.string.qc_text_47))
                    builder.content(activity.getString(R.string.qc_muslim_52))
                    val dialog = builder.build()

                    dialog
                        .show(activity.supportFragmentManager, "wearing_detection")
                    dialog.onResultListener { confirmed ->
                        if (confirmed) activity.startActivity(Intent(activity, RevisionActivity::class.java))
                    }
                }
            }

            activity.binding.imageHeart.clearAnimation()
            activity.binding.tvCurrHeart.clearAnimation()

            activity.countDownTimer.cancel()
            // Clearing the flag, the gate and both handler tasks leaves no measurement running or
            // queued.
            activity.measuring = false

            gate.reset()

            activity.binding.btnMeasure.text = activity.getString(R.string.qc_text_76660010)

            activity.handler.removeCallbacks(activity.timeoutTask)
            activity.handler.removeCallbacks(activity.refreshTask)

            // Only codes other than 0x00 and 0x02 blank the reading and unit. A success code with
            // a different type, or code 0x02, keeps the last value on screen.
            if (resultData.errCode.toInt() != 0x00 && errorCode != 0x02) {
                activity.handler.removeCallbacks(activity.timeoutTask)

                activity.binding.tvCurrHeart.text = "--"
                activity.binding.tvUnit.text = ""
            }
        }

    }
}
