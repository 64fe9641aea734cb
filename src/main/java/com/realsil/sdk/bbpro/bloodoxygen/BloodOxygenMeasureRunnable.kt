/*
 * Runs the two delayed steps of a blood-oxygen measurement on the activity's handler, chosen by
 * the action code: 0 ends a measurement whose time is up, and any other code shows and stores the
 * result. The timeout step stops the animations, the countdown and the device measurement, then
 * posts the activity's finishRunnable one second later. Each step acts only when its
 * measurementGate call returns true, and both steps share fields on the same activity with the
 * click listener.
 */
package com.realsil.sdk.bbpro.bloodoxygen

import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.StopHeartRateReq
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.showMeasurementFinishedDialog
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.ui.base.repository.healthy.BloodOxygenRepository
import com.branorel.smart.ui.home.bloodoxgen.BloodOxygenActivity
import java.util.Random

class BloodOxygenMeasureRunnable(
    val activity: BloodOxygenActivity,
    val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                // 测量超时，停止测量并稍后显示结果
                if (activity.measurementGate.timeout()) {
                    // oxygenValue is sent in the stop request through toByte, so a value above 127
                    // would wrap to a negative byte.
                    activity.measuring = false
                    activity.binding.measureView.clearAnimation()
                    activity.binding.valueText.clearAnimation()
                    activity.countDownTimer.cancel()
                    //停止血氧测量
                    CommandHandle.getInstance()
                        .executeReqCmd(
                            StopHeartRateReq.stopBloodOxygen(
                                activity.oxygenValue.toByte()
                            ), null
                        )
                    // Removing before posting leaves exactly one result step queued, which runs
                    // 1000 ms later on the same handler.
                    activity.handle.removeCallbacks(activity.finishRunnable)
                    activity.handle.postDelayed(activity.finishRunnable, 1000)
                }
            }

            else -> {
                // 测量结束，显示并保存结果
                if (activity.measurementGate.complete()) {
                    // The button returns to its idle text before any value check, so it is reset
                    // even when no reading is shown.
                    activity.binding.measureButton.text = activity.getString(R.string.qc_text_76660010)
                    // A value of 0 or below means no reading arrived after the start step zeroed
                    // it. The label is reset and the method returns before anything is shown or
                    // saved, whether or not the device is still connected.
                    if (activity.oxygenValue <= 0) {
                        if (!BleOperateManager.getInstance().isConnected) {
                            activity.binding.valueText.text = "--"
                            return
                        }
                        //未取得测量值时不显示也不保存结果
                        activity.binding.valueText.text = "--"
                        return
                    }
                    if (activity.oxygenValue > 0) {
                        // Only a positive reading is shown, announced by the finished dialog and
                        // stamped with one DateUtil instance. That instance gives both the label
                        // text, in format style 14, and the timestamp saved to the repository,
                        // narrowed to Int as in the detail screen's bundle.
                        activity.binding.valueText.text = activity.oxygenValue.toString()
                        activity.showMeasurementFinishedDialog()
                        val mCurDate: DateUtil = DateUtil()
                        activity.binding.timeText.text =
                            DisplayDateFormatter.format(mCurDate, null, 14)
                        BloodOxygenRepository.getInstance().saveMeasurement(
                            mCurDate.unixTimestamp.toInt(),
                            activity.oxygenValue
                        )
                    } else {
                        activity.binding.valueText.text = "--"
                    }
                }
            }
        }
    }
}
