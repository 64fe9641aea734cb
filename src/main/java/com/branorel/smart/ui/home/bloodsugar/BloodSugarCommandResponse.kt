/*
 * Handles the device's replies to a measurement command and updates the state of the
 * BloodSugarActivity it was given. A successful type-9 reply with a positive value is shown on
 * screen, and the countdown and its animation stop. Any other reply ends the measurement: the
 * activity's flag, gate, animations, timer and handler callbacks are all reset. Error code 1 also
 * shows a wearing-detection prompt.
 */
package com.branorel.smart.ui.home.bloodsugar

import android.content.Intent
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.rsp.StartHeartRateRsp
import com.branorel.smart.R
import com.branorel.smart.base.dialog.WearingDetectionDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.device.touch.RevisionActivity

class BloodSugarCommandResponse(val activity: BloodSugarActivity) :
    ICommandResponse<StartHeartRateRsp> {


    override fun onDataResponse(resultEntity: StartHeartRateRsp) {
        val errCode = resultEntity.errCode.toInt()
        val measurementGate = activity.measurementGate

        // Type 9 is the blood sugar measurement result
        if (errCode == 0 && resultEntity.type.toInt() == 9) {
            // The gate and the still-empty value let only the first positive result through, so a
            // repeated type-9 packet cannot overwrite or re-stop a finished measurement.
            if (resultEntity.value > 0 && activity.sugarValue == 0 && measurementGate.isMeasuring()) {
                activity.sugarValue = resultEntity.value
                XLog.d(activity.sugarValue)
                // The raw value is divided by ten as a float, so a raw 56 shows as "5.6" and a raw
                // 50 as "5.0".
                activity.binding.valueText.text = (activity.sugarValue * 1.0f / 10).toString()
                activity.countDownTimer.cancel()
                activity.binding.valueText.clearAnimation()
                // Measuring state, gate and the pending timeout stay: the timeout stops the ring and
                // stores this value when the 30 s are over.
                return
            }
        } else {
            // For a band binding this shows only a toast. Other devices get a dialog, and
            // confirming it opens RevisionActivity.
            if (resultEntity.errCode.toInt() == 1) {
                val bindDeviceTypeIsBand = UserConfig.getInstance().bindDeviceTypeIsBand
                if (bindDeviceTypeIsBand) {
                    activity.getString(R.string.qc_text_6666064).showToast(0)
                } else {
                    WearingDetectionDialog.Builder()
                        .confirmMsg(activity.getString(R.string.qc_text_46))
                        .cancelMsg(activity.getString(R.string.qc_text_47))
                        .content(activity.getString(R.string.qc_muslim_52))
                        .build().apply {
                            show(this@BloodSugarCommandResponse.activity.supportFragmentManager, "wearing_detection")
                            onResultListener { if (it) this@BloodSugarCommandResponse.activity.startActivity(Intent(this@BloodSugarCommandResponse.activity, RevisionActivity::class.java)) }
                        }
                }
            }

            // This runs for every nonzero error code and also for error code 0 with any type other
            // than 9, so all of these cases end the measurement the same way.
            activity.measuring = false
            measurementGate.reset()
            activity.binding.llValue.clearAnimation()
            activity.binding.valueText.clearAnimation()
            activity.countDownTimer.cancel()
            activity.binding.tvImport.text = activity.getString(R.string.qc_text_76660010)
            activity.handler.run {
                removeCallbacks(activity.tickRunnable)
                removeCallbacks(activity.timeoutRunnable)
                // Codes 0 and 2 leave the shown value and date as they are. Every other code
                // replaces them with "--" and an empty date.
                if (resultEntity.errCode.toInt() == 0) {
                    return@run
                }
                if (resultEntity.errCode.toInt() == 2) {
                    return@run
                }
                removeCallbacks(activity.tickRunnable)
                activity.binding.valueText.text = "--"
                activity.binding.dateText.text = ""
            }
        }
    }

}
