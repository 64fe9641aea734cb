/*
 * Finishes an HRV measurement in two steps that work on the activity's shared state. With
 * actionType 0, it stops the running measurement and posts activity.tickRunnable one second later.
 * Any other actionType resets the button and then shows and saves the result through
 * HRVRepository. Each step first calls completionGate (conclude() for the first, complete() for
 * the second) and returns without touching anything when that call returns false.
 */
package com.realsil.sdk.bbpro.hrv

import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.StopHeartRateReq
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.showMeasurementFinishedDialog
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.ui.base.repository.healthy.HRVRepository
import com.branorel.smart.ui.home.heart.HrvActivity

class HrvTickRunnable (
    val activity: HrvActivity,
    val actionType: Int
) : Runnable {
    override fun run() {
        when (actionType) {
            0 -> {
                val gate = activity.completionGate
                val concluded = gate.conclude()
                // When conclude() returns false, the step stops here, before the stop command is
                // sent.
                if (!concluded) return

                activity.measuring = false
                activity.binding.ivHeart.clearAnimation()
                activity.binding.tvScore.clearAnimation()
                activity.countDownTimer.cancel()
                // Unlike the user stop, which sends 0, this stop command carries secondsLeft
                // converted to a Byte.
                CommandHandle.getInstance().executeReqCmd(
                    StopHeartRateReq.stopHrv(
                        activity.secondsLeft.toByte()
                    ), null
                )

                val handler = activity.handler
                val finalizeRunnable = activity.tickRunnable
                // Removing before posting leaves a single pending tickRunnable, which runs 1000 ms
                // after this step.
                handler.removeCallbacks(finalizeRunnable)
                handler.postDelayed(finalizeRunnable, 1000L)
            }

            else -> {
                val gate = activity.completionGate
                val started = gate.complete()
                if (!started) return

                activity.binding.btnMeasure.text = activity.getString(R.string.qc_text_76660010)
                // When secondsLeft is at or below 0, for example the 0 set at start, the step
                // shows "--" and saves nothing, whether connected or not.
                if (activity.secondsLeft <= 0) {
                    if (!BleOperateManager.getInstance().isConnected) {
                        activity.binding.tvScore.text = "--"
                        return
                    }
                    // No value received while still connected: nothing is shown or saved
                    activity.binding.tvScore.text = "--"
                    return
                }

                if (activity.secondsLeft > 0) {
                    val mDate = DateUtil()
                    // The same DateUtil instance supplies both the displayed time and the saved
                    // timestamp, so the two always match.
                    activity.binding.tvUnit.text =
                        DisplayDateFormatter.formatDate(mDate, null, 14)
                    activity.binding.tvScore.text = activity.secondsLeft.toString()
                    activity.showMeasurementFinishedDialog()
                    // secondsLeft is saved as the result value together with that timestamp, after
                    // the finished dialog has been shown.
                    HRVRepository.getInstance().saveManualPressure(activity.secondsLeft, mDate.unixTimestamp)
                } else {
                    activity.binding.tvScore.text = "--"
                }
            }
        }
    }
}
