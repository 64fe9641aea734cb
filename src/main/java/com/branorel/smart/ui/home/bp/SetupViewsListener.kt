/*
 * Handles the ring's reply to a blood pressure start command by changing the owning
 * BloodPressureActivity's fields and views directly. A successful type-2 reply shows and keeps its
 * reading while the measurement gate is open. Any other reply ends the measurement: the animations
 * and countdown stop, the flag and the gate are reset, the button text is restored, and the
 * pending timeout and poll are dropped.
 */
package com.branorel.smart.ui.home.bp

import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.rsp.StartHeartRateRsp

/**
 * The ring's answer to the blood pressure measurement (type 2): a reading taken while the
 * measurement runs is kept and shown; an error (1: not worn) ends the measurement.
 */
class SetupViewsListener(private val activity: BloodPressureActivity) : ICommandResponse<StartHeartRateRsp> {

    override fun onDataResponse(resultEntity: StartHeartRateRsp) {
        if (resultEntity.errCode == 0 && resultEntity.type == 2) {
            // A reading with sbp 0, or one that arrives after the gate has closed, is ignored.
            if (resultEntity.sbp > 0 && activity.measurementGate.isMeasuring()) {
                activity.systolic = resultEntity.sbp
                activity.diastolic = resultEntity.dbp
                activity.countDownTimer.cancel()
                activity.binding.resultText.clearAnimation()
                activity.binding.resultText.text = "${resultEntity.sbp}/${resultEntity.dbp}"
            }
            // Successful type-2 replies never reach the teardown below, even when their reading
            // was ignored.
            return
        }
        if (resultEntity.errCode == 1) {
            showToast(activity.getString(R.string.qc_text_6666064), 0)
        }
        activity.binding.pulseView.clearAnimation()
        activity.binding.resultText.clearAnimation()
        activity.countDownTimer.cancel()
        activity.measuring = false
        activity.measurementGate.reset()
        activity.binding.measureButton.text = activity.getString(R.string.qc_text_76660010)
        activity.handler.removeCallbacks(activity.timeoutRunnable)
        activity.handler.removeCallbacks(activity.pollRunnable)
        // A success of another type ends the measurement but leaves the text on screen; only a
        // failed reply resets it to --/--.
        if (resultEntity.errCode != 0) {
            activity.binding.resultText.text = "--/--"
        }
    }
}
