/*
 * Handles the device's reply to a start-measurement command during a temperature reading. A
 * success reply of type 11 converts the raw value to degrees and stores it on the activity, and
 * shows it formatted when the measured mode is on screen. Any other reply tears down the measuring
 * state, and a wearing error first prompts the user. Replies are ignored unless a pending mode is
 * set and the completion gate is open.
 */
package com.branorel.smart.ui.home.temperature

import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.StartHeartRateRsp
import com.branorel.smart.R
import com.branorel.smart.base.dialog.WearingDetectionDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast

class MeasureClickResponse(
    private val activity: TemperatureBothActivity,
) : ICommandResponse {
    override fun onDataResponse(cmd: BaseRspCmd?) {
        // Expects the reply to be a StartHeartRateRsp; a null or other type makes this cast throw.
        val rsp = cmd as StartHeartRateRsp
        val mode = activity.pendingMode ?: return
        val closer = activity.completionGate
        if (!closer.isOpen()) return
        XLog.e(Gson().toJson(rsp))
        val res = rsp.errCode
        val type = rsp.type
        val data = rsp.value

        // Only errCode 0 with type 11 counts as a reading; errCode 0 with any other type falls to
        // the teardown branch below.
        if (res == 0 && type == 11) {
            if (data > 0 && closer.isOpen()) {
                // The raw value is tenths of a degree above 20, for example 165 gives 20 + 16.5 =
                // 36.5.
                val temperature = 20 + data * 1.0f / 10
                activity.pendingValue = temperature
                if (mode == activity.displayMode) {
                    val use24Hour = UserConfig.instance!!.temperatureEnabled
                    val formatted = TemperatureModeSummaryCalculator.formatTemperature(
                        mode,
                        temperature,
                        use24Hour,
                        false,
                        activity.getString(R.string.qc_text_27),
                        activity.getString(R.string.qc_text_28),
                        UserConfig.instance!!.supportTemperatureBoth
                    )
                    activity.binding.tvMeasureValue.text = formatted
                }
                // Stops the countdown but leaves measuring, the gate and the handler callbacks as
                // they are.
                activity.countDownTimer.cancel()
                if (mode == activity.displayMode) {
                    activity.binding.tvMeasureValue.clearAnimation()
                }
            }
        } else {
            // Error code 1 prompts the user: band devices get a toast, other devices a dialog
            // whose dismissal opens RevisionActivity.
            if (res == 1) {
                if (UserConfig.instance!!.bindDeviceTypeIsBand) {
                    showToast(activity.getString(R.string.qc_text_6666064), 0)
                } else {
                    val dialog = WearingDetectionDialog.Builder()
                        .setConfirmMsg(activity.getString(R.string.qc_text_46))
                        .setCancelMsg(activity.getString(R.string.qc_text_47))
                        .setContent(activity.getString(R.string.qc_muslim_52))
                        .build()
                    dialog.show(activity.supportFragmentManager, "wearing_detection")
                    dialog.setDisMissListener(OpenRevisionAction(activity))
                }
            }
            activity.binding.ivMeasure.clearAnimation()
            if (mode == activity.displayMode) {
                activity.binding.tvMeasureValue.clearAnimation()
            }
            activity.countDownTimer.cancel()
            activity.measuring = false
            closer.reset()
            activity.handler.removeCallbacks(activity.refreshRunnable)
            activity.handler.removeCallbacks(activity.stopRunnable)
            activity.pendingMode = null
            activity.measureCount = 0
            activity.updateMeasureButtonText()
            // The display is reset only for error codes other than 0 and 2, and only for the mode
            // on screen.
            if (res != 0 && res != 2 && mode == activity.displayMode) {
                activity.updateMeasurementDisplay()
            }
        }
    }
}
