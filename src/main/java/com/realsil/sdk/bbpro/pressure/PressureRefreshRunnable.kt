/*
 * Finishes a manual pressure measurement in one of two steps chosen by mode, and both are driven
 * by the fragment's completionGate. Mode 0 acts only when timeout() returns true: it stops the
 * animations and countdown, sends the stop command carrying secondsLeft and schedules
 * checkRunnable one second later. Any other mode acts only when complete() returns true: it
 * restores the button label and either shows "--" or displays, announces and stores secondsLeft as
 * the reading.
 */
package com.realsil.sdk.bbpro.pressure

import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.StopHeartRateReq
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.showMeasurementFinishedDialog
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.ui.base.repository.healthy.PressureRepository
import com.branorel.smart.ui.home.pressure.day.DayPressureFragment
import java.util.Random

class PressureRefreshRunnable(
    private val fragment: DayPressureFragment,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                if (fragment.completionGate.timeout()) {
                    fragment.measuring = false
                    fragment.binding.ivPressure.clearAnimation()
                    fragment.binding.tvPressureValue.clearAnimation()
                    fragment.countDownTimer.cancel()
                    CommandHandle.getInstance().executeReqCmd(
                        StopHeartRateReq.stopPressure(
                            fragment.secondsLeft.toByte()
                        ),
                        null
                    )
                    // Removing first leaves only one check pending.
                    fragment.handler.removeCallbacks(fragment.checkRunnable)
                    fragment.handler.postDelayed(fragment.checkRunnable, 1000)
                }
            }
            else -> {
                if (fragment.completionGate.complete()) {
                    fragment.binding.btnMeasure.text = fragment.getString(R.string.qc_text_76660010)
                    // A secondsLeft of 0 or below means no reading, so only "--" is shown. The
                    // method returns before the time, dialog and storage steps.
                    if (fragment.secondsLeft <= 0) {
                        if (BleOperateManager.getInstance().isConnected) {
                            // No value was received: nothing is shown or stored
                            fragment.binding.tvPressureValue.text = "--"
                            return
                        } else {
                            fragment.binding.tvPressureValue.text = "--"
                            return
                        }
                    }
                    if (fragment.secondsLeft > 0) {
                        // One DateUtil supplies both the shown time and the stored timestamp, so
                        // the two match.
                        val util = DateUtil()
                        fragment.binding.tvMeasureTime.text = DisplayDateFormatter.formatDate(util)
                        fragment.binding.tvPressureValue.text = fragment.secondsLeft.toString()
                        // requireActivity throws if the fragment is no longer attached.
                        fragment.requireActivity().showMeasurementFinishedDialog()
                        PressureRepository.getInstance()
                            .saveManualPressure(
                                fragment.secondsLeft, util.unixTimestamp
                            )
                    } else {
                        fragment.binding.tvPressureValue.text = "--"
                    }
                }
            }
        }
    }

}
