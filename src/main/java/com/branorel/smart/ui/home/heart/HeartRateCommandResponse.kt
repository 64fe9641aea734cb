/*
 * Handles each start-heart-rate response from the device for the HRV screen, working through the
 * activity's shared fields: heartRate, measuring, countDownTimer, tickRunnable, timeoutRunnable
 * and completionGate. A success reading with a positive value, accepted by the gate, is stored;
 * during a measurement it is also shown, and the tick runnable is rescheduled. Every other
 * response ends the measurement: it resets the gate, clears animations, cancels the countdown and
 * drops pending tick and timeout callbacks. Error code 1 also asks the user to check wearing
 * first.
 */
package com.branorel.smart.ui.home.heart

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.rsp.StartHeartRateRsp
import com.branorel.smart.R
import com.branorel.smart.base.dialog.WearingDetectionDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast

class HeartRateCommandResponse(
    private val activity: HrvActivity
) : ICommandResponse<StartHeartRateRsp> {
    override fun onDataResponse(resultEntity: StartHeartRateRsp) {
        val result = resultEntity
        val handler = activity.handler
        val completionGate = activity.completionGate

        // Only errCode 0 with type 10 counts as a reading; errCode 0 with any other type takes the
        // else branch and stops the measurement.
        if (result.errCode == 0 && result.type == 10) {
            // Values of zero or below, or a closed gate, are ignored without stopping anything.
            if (result.value > 0 && completionGate.canStart()) {
                activity.heartRate = result.value
                if (activity.measuring) {
                    activity.binding.tvHrvValue.text = result.value.toString()
                    XLog.d(result.value)
                    val countDownTimer = activity.countDownTimer
                    countDownTimer.cancel()

                    activity.binding.tvHrvValue.clearAnimation()
                    val tickRunnable = activity.tickRunnable
                    handler.removeCallbacks(tickRunnable)
                    // Removing before posting leaves one pending tick from this path, so each new
                    // value pushes the tick to one second after the latest reading.
                    handler.postDelayed(tickRunnable, 1000)
                }
            }
        } else {
            if (result.errCode == 1) {
                // Band devices only get a toast; other devices get a dialog whose confirm opens
                // RevisionActivity.
                if (UserConfig.getInstance().bindDeviceTypeIsBand) {
                    showToast(activity.getString(R.string.qc_text_6666064), 0)
                } else {
                    val dialog = WearingDetectionDialog
                        .Builder()
                        .confirmMsg(activity.getString(R.string.qc_text_46))
                        .cancelMsg(activity.getString(R.string.qc_text_47))
                        .content(activity.getString(R.string.qc_muslim_52))
                        .build()
                    dialog.show(activity.supportFragmentManager, "wearing_detection")
                    dialog.onResultListener { if (it) OpenRevisionAction(activity).invoke(activity.binding.root) }
                }
            }
            activity.measuring = false
            completionGate.reset()
            activity.binding.ivMeasureAnim.clearAnimation()
            activity.binding.tvHrvValue.clearAnimation()
            val countDownTimer = activity.countDownTimer
            countDownTimer.cancel()
            activity.binding.btnMeasure.text = (activity.getString(R.string.qc_text_76660010))

            val tickRunnable = activity.tickRunnable
            handler.removeCallbacks(tickRunnable)
            handler.removeCallbacks(activity.timeoutRunnable)

            // Only a nonzero errCode blanks the value and description; an errCode 0 response of
            // another type leaves the last shown value.
            if (result.errCode != 0) {
                handler.removeCallbacks(tickRunnable)
                activity.binding.tvHrvValue.text = ("--")
                activity.binding.tvResultDesc.text = ("")
            }
        }
    }
}
