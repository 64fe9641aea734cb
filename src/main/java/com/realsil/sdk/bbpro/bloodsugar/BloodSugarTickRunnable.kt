/*
 * Runs on the blood sugar screen's handler in one of two modes chosen at construction: mode 0 ends
 * a timed-out measurement, and any other mode shows and stores the result. Each mode acts only
 * when the activity's measurementGate allows it, and all the state it reads or changes lives on
 * the activity. The stop path sends the device a stop request and then reposts
 * activity.tickRunnable one second later.
 */
package com.realsil.sdk.bbpro.bloodsugar

import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.StopHeartRateReq
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.showMeasurementFinishedDialog
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.ui.base.repository.healthy.BloodSugarRepository
import com.branorel.smart.ui.home.bloodsugar.BloodSugarActivity

internal class BloodSugarTickRunnable(activity: BloodSugarActivity, mode: Int) : Runnable {

    private val activity = activity
    private val mode = mode

    public override fun run() {
        when(mode){
            //停止测量
            0->{
                // When timeout() returns false this tick does nothing, so the measurement keeps
                // running.
                if (activity.measurementGate.timeout()) {
                    activity.measuring = false
                    activity.binding.llValue.clearAnimation()
                    activity.binding.valueText.clearAnimation()
                    activity.countDownTimer.cancel()
                    // The current reading is narrowed to a byte and sent with the stop request,
                    // and no response callback is passed.
                    CommandHandle.getInstance()
                        .executeReqCmd(StopHeartRateReq.stopBloodSugar(activity.sugarValue.toByte()), null)
                    // Removing before reposting keeps at most one pending copy of tickRunnable on
                    // the handler.
                    activity.handler.removeCallbacks(activity.tickRunnable)
                    activity.handler.postDelayed(activity.tickRunnable, 1000.toLong())
                }
            }

            //显示测量结果
            else->{
                if (activity.measurementGate.complete()) {
                    activity.binding.tvImport.setText(activity.getString(
                        R.string.qc_text_76660010))
                    // A zero or negative reading shows "--" whether or not the device is
                    // connected, and nothing is saved.
                    if (activity.sugarValue <= 0) {
                        if (!BleOperateManager.getInstance().isConnected()) {
                            activity.binding.valueText.setText("--")
                            return
                        }

                        //已连接但无读数时同样显示 "--"，不保存
                        activity.binding.valueText.setText("--")
                        return
                    }

                    if (activity.sugarValue > 0){
                        // The same DateUtil instance supplies both the displayed date and the
                        // saved timestamp, so they match.
                        val dateUtil = DateUtil()
                        // The reading is held in tenths, so a sugarValue of 56 is shown as 5.6.
                        val value: String = (activity.sugarValue * 1.0f / 10).toString()
                        activity.binding.valueText.setText(value)

                        val formatted = (DisplayDateFormatter.formatDate(dateUtil, null, 14))
                        activity.binding.dateText.setText(formatted)
                        activity.showMeasurementFinishedDialog()
                        val bloodSugarRepository = BloodSugarRepository.getInstance()
                        val currentTimestamp = dateUtil.getUnixTimestamp()
                        // The raw tenths value is stored, not the divided display string.
                        bloodSugarRepository.saveManualSugar(activity.sugarValue, currentTimestamp)
                    }else
                        activity.binding.valueText.setText("--")
                }
                return
            }
        }
    }
}
