/*
 * Handles the device's replies to a start-measurement command and drives the measurement UI held
 * by DayPressureFragment. A success reply with type 8 and a positive value, while the fragment's
 * completion gate reports measuring, stores the value as secondsLeft. If the fragment is
 * measuring, it also shows that value and stops the placeholder timer and text animation. Any
 * other reply ends the measurement. For error code 1 it first prompts about wearing the device,
 * then resets the flag, the gate, the animations, the timer, the button label and both pending
 * handler runnables.
 */
package com.branorel.smart.ui.home.pressure.day

import android.content.Intent
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.rsp.StartHeartRateRsp
import com.branorel.smart.R
import com.branorel.smart.base.dialog.WearingDetectionDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.device.touch.RevisionActivity

class DayPressureResponse(private val fragment: DayPressureFragment) :
    ICommandResponse<StartHeartRateRsp> {

    override fun onDataResponse(cmd: StartHeartRateRsp) {
        // Both conditions must hold. A reply with errCode 0 but another type still goes to the
        // reset branch below.
        if (cmd.errCode.toInt() == 0x00 && cmd.type.toInt() == 8) {
            // A zero or negative value is ignored, and the fragment keeps its current placeholder
            // state.
            if (cmd.value > 0 && fragment.completionGate.isMeasuring()) {
                fragment.apply {
                    secondsLeft = cmd.value
                    // secondsLeft is stored even when not measuring, but the display and timer
                    // change only while measuring.
                    if (measuring) {
                        binding.tvPressureValue.text = secondsLeft.toString()
                        XLog.d(cmd.value)
                        countDownTimer.cancel()
                        binding.tvPressureValue.clearAnimation()
                    }
                }
            }
        } else {
            fragment.apply {
                if (cmd.errCode.toInt() == 0x01) {
                    // Band devices get a short toast. Other devices get a dialog that can open
                    // RevisionActivity.
                    if (UserConfig.getInstance().bindDeviceTypeIsBand) {
                        showToast(getString(R.string.qc_text_6666064), 0)
                    } else {
                        val dialog = WearingDetectionDialog.Builder()
                            .confirmMsg(getString(R.string.qc_text_46))
                            .cancelMsg(getString(R.string.qc_text_47))
                            .content(getString(R.string.qc_muslim_52))
                            .build()
                        dialog.show(childFragmentManager, "wearing_detection")
                        // Registered after show. RevisionActivity opens only on confirm and only
                        // while the fragment is still attached to an activity.
                        dialog.onResultListener { confirmed ->
                            if (confirmed) activity?.let { act ->
                                startActivity(Intent(act, RevisionActivity::class.java))
                            }
                        }
                    }
                }
                measuring = false
                completionGate.reset()
                binding.ivPressure.clearAnimation()
                binding.tvPressureValue.clearAnimation()
                countDownTimer.cancel()
                binding.btnMeasure.text = getString(R.string.qc_text_76660010)
                handler.removeCallbacks(refreshRunnable)
                handler.removeCallbacks(checkRunnable)
                // Only real errors blank the value and time. A type-mismatch reply with errCode 0
                // leaves the last shown value in place.
                if (cmd.errCode.toInt() != 0x00) {
                    handler.removeCallbacks(refreshRunnable)
                    binding.tvPressureValue.text = "--"
                    binding.tvMeasureTime.text = ""
                }
            }
        }
    }
}
