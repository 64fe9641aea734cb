/*
 * Runs the two delayed steps of a blood pressure measurement on BloodPressureActivity, with the
 * action code choosing a timeout step or a completion step. The timeout step acts only when
 * measurementGate accepts the timeout. It then stops the animations, sends a stop request carrying
 * the current readings, and schedules pollRunnable one second later. The completion step acts only
 * when the gate accepts completion. It resets the button text and either shows --/-- or shows the
 * reading, opens the finished dialog and saves the reading.
 */
package com.realsil.sdk.bbpro.bloodpressure

import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.StopHeartRateReq
import com.branorel.smart.R
import com.branorel.smart.base.dialog.showMeasurementFinishedDialog
import com.branorel.smart.ui.base.repository.healthy.BloodPressureRepository
import com.branorel.smart.ui.home.bp.BloodPressureActivity

class BloodPressureRunnable : Runnable {
    val action: Int
    val activity: BloodPressureActivity

    constructor(bloodPressureActivity: BloodPressureActivity, action: Int) {
        activity = bloodPressureActivity
        this.action = action
    }

    override fun run() {
        when (action) {
            0 -> {
                // When tryTimeout returns false, this run does nothing at all.
                if (activity.measurementGate.tryTimeout()) {
                    activity.measuring = false
                    activity.binding.pulseView.clearAnimation()
                    activity.binding.resultText.clearAnimation()
                    // toByte() keeps only the low 8 bits, so a reading of 300 is sent as 44.
                    val stopReq = StopHeartRateReq.stopBloodPressure(
                        activity.systolic.toByte(),
                        activity.diastolic.toByte()
                    )
                    CommandHandle.getInstance().executeReqCmd(stopReq, null)
                    activity.handler.removeCallbacks(activity.pollRunnable)
                    // Removing before posting leaves one pending pollRunnable, which runs 1000 ms
                    // later.
                    activity.handler.postDelayed(activity.pollRunnable, 1000)
                }
            }

            else -> {
                val gate = activity.measurementGate
                if (gate.tryComplete()) {
                    activity.binding.measureButton.text =
                        activity.getString(R.string.qc_text_76660010)
                    // A reading of zero or less in either field means no result, and the text is
                    // --/-- whether or not BLE is connected.
                    if (activity.systolic <= 0 || activity.diastolic <= 0) {
                        if (!BleOperateManager.getInstance().isConnected) {
                            activity.binding.resultText.text = "--/--"
                            return
                        }
                        // Connected but no reading received: show no result.
                        activity.binding.resultText.text = "--/--"
                        return
                    }
                    val systolic = activity.systolic
                    // By this point both readings are positive, so this check does not
                    // fail.
                    if (systolic <= 0 || activity.diastolic <= 0) {
                        activity.binding.resultText.text = "--/--"
                    } else {
                        val stringBuilder = systolic.toString() + "/" + activity.diastolic
                        activity.binding.resultText.text = stringBuilder
                        activity.showMeasurementFinishedDialog()
                        // The saved time is taken when the measurement completes, not when it
                        // started.
                        BloodPressureRepository.getInstance
                            .saveManualBloodPressure(
                                com.realsil.sdk.bbpro.dialoglisteners.CommonUtils.currentUnixTime()
                                    .toInt(),
                                activity.systolic,
                                activity.diastolic
                            )
                    }
                }
            }
        }
    }
}
