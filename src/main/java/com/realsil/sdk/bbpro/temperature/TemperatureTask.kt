package com.realsil.sdk.bbpro.temperature

import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.StopHeartRateReq
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.showMeasurementFinishedDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository
import com.branorel.smart.ui.home.temperature.TemperatureActivity

/**
 * Task posted by [TemperatureActivity]: mode 0 stops a running measurement,
 * any other mode shows and saves the measured temperature.
 */
class TemperatureTask(val activity: TemperatureActivity, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // Stopping is guarded by the measure state, so a repeated or late stop task does
                // nothing.
                if (activity.measureState.canStop()) {

                    activity.measuring = false
                    activity.binding.tvTemperature.clearAnimation()
                    activity.binding.ivMeasureAnim.clearAnimation()
                    activity.countDownTimer.cancel()
                    CommandHandle.getInstance().executeReqCmd(StopHeartRateReq.stopTemperatureCheck(), null)
                    activity.handler.removeCallbacks(activity.refreshTask)
                    // Any pending refresh is removed first so only one refresh runs, one second
                    // after the stop command is sent.
                    activity.handler.postDelayed(activity.refreshTask, 1000)
                }

                return
            }

            else -> {
                if (activity.measureState.canFinish()) {
                    activity.binding.tvMeasureStatus.setText(activity.getString(R.string.qc_text_76660010))
                    // "--" is shown only when there is no positive reading and the band is
                    // disconnected; a connected band with no reading falls through to the check
                    // below.
                    if (activity.lastTemperature <= 0 && !BleOperateManager.getInstance().isConnected) {
                        activity.binding.tvTemperature.text = "--"
                    } else {
                        // Without a reading while still connected, no value is shown
                        if (activity.lastTemperature <= 0) {
                            activity.binding.tvTemperature.text = "--"
                        }
                        if (activity.lastTemperature > 0){
                            if (UserConfig.instance!!.temperatureEnabled){
                                // Fahrenheit = 1.8 × Celsius + 32, so a reading of 36.5 shows as
                                // 97.7; only the display is converted, and the saved value stays
                                // in Celsius.
                                val fahrenheit = 1.8f * activity.lastTemperature + 32
                                val formatted = String.format("%.1f", fahrenheit)
                                activity.binding.tvTemperature.text = formatted
                            } else {
                                // Without the Fahrenheit setting, the raw Celsius float is shown
                                // unformatted.
                                activity.binding.tvTemperature.text = "${activity.lastTemperature}"
                            }
                            showMeasurementFinishedDialog(activity)
                            val time = DateUtil()
                            activity.binding.tvMeasureTime.text = DisplayDateFormatter.formatDate(time, null, 14)
                            // The stored value is the Celsius reading, stamped with the same time
                            // shown on screen.
                            TemperatureRepository.getInstance().saveManualTemperature(time.unixTimestamp, activity.lastTemperature, 0)
                        } else {
                            activity.binding.tvTemperature.text = "--"
                        }
                    }
                }
            }
        }
        return
    }
}
