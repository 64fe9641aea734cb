/*
 * Runs the timed stages that end a manual heart-rate measurement on HeartActivity, and action
 * picks the stage. Action 0 runs only when measurementGate.complete() returns true. It then ends
 * the measuring state, stops the animations and timer, sends a stop command with the current value
 * and schedules clearRunnable one second later. Any other action runs only when
 * measurementGate.finish() returns true. It resets the button, and only for a value above 0 does
 * it show the value, the finished dialog and the time, and save the reading.
 */
package com.realsil.sdk.bbpro.hrv

import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.StopHeartRateReq
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.showMeasurementFinishedDialog
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.home.heart.HeartActivity

/**
 * 心率测量 run
 */
class HeartMeasurementRunnable(
    val activity: HeartActivity,
    val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val measurementGate = activity.measurementGate
                if (measurementGate.complete()) {
                    activity.isMeasuring = false
                    activity.binding.heartValueText.clearAnimation()
                    activity.binding.heartRipple.clearAnimation();
                    activity.countDownTimer.cancel()

                    // toByte keeps only the low 8 bits, so for example a value of 150 is sent as
                    // -106.
                    CommandHandle.getInstance().executeReqCmd(StopHeartRateReq.stopHeartRate(activity.currentHeartValue.toByte()), null)

                    val handler = activity.handler
                    val inner = activity.clearRunnable

                    // Removing first leaves a single pending clearRunnable, which runs 1000 ms
                    // later.
                    handler.removeCallbacks(inner)
                    handler.postDelayed(inner, 1000L)
                }
            }
            else -> {
                val measurementGate = activity.measurementGate
                if (measurementGate.finish()) {
                    activity.binding.measureButton.text =
                        activity.getString(R.string.qc_text_76660010)
                    // A value of 0 or less shows "--" and returns whether or not the device is
                    // connected, so no dialog, time or save follows.
                    if (activity.currentHeartValue <= 0) {
                        if (BleOperateManager.getInstance().isConnected) {
                            // No value received while still connected: nothing is shown or saved
                            activity.binding.heartValueText.text = "--"
                            return
                        } else {
                            activity.binding.heartValueText.text = "--"
                            return
                        }
                    }
                    if (activity.currentHeartValue > 0) {
                        activity.binding.heartValueText.text = activity.currentHeartValue.toString()

                        showMeasurementFinishedDialog(activity)
                        // One DateUtil instance supplies both the displayed time and the saved
                        // timestamp, so the two match.
                        val dateUtil = DateUtil()
                        val currentTime =
                            DisplayDateFormatter.formatDateTime(dateUtil, null, 14)
                        activity.binding.measureTimeText.text = currentTime

                        HeartRateDetailRepository.getInstance().saveManualHeartRate(
                            activity.currentHeartValue,
                            dateUtil.unixTimestamp
                        )
                    } else {
                        activity.binding.heartValueText.text = "--"
                    }
                }
            }
        }

    }
}
