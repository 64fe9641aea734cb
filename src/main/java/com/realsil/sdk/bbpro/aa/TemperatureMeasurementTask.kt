/*
 * A Runnable that does one of two steps of a temperature measurement on the activity it is given:
 * mode 0 ends a running measurement, and any other mode shows and stores the result. Both steps
 * read and change shared state on that activity (the measuring flag, currentTemperature, the view
 * binding, the handler and refreshTask), and each runs only when the activity's measurementGate
 * allows it.
 */
package com.realsil.sdk.bbpro.aa

import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.StopHeartRateReq
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.showMeasurementFinishedDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository
import com.branorel.smart.ui.home.temperature.TemperatureBodyActivity

class TemperatureMeasurementTask(
    private val activity: TemperatureBodyActivity,
    private val mode: Int
) : Runnable {
    override fun run() {
            val act = activity
        // Only 0 is tested, so every other mode value, not just 1, takes the result branch.
        when (mode) {
                // Stops the running measurement and schedules the result task a second later
                0 -> {
            if (act.measurementGate.canStop()) {
                act.measuring = false
                act.binding.temperatureValue.clearAnimation()
                act.binding.animationView.clearAnimation()
                act.countDownTimer.cancel()
                CommandHandle.getInstance().executeReqCmd(StopHeartRateReq.stopTemperatureCheck(), null)
                // Removing any pending refreshTask before posting it again leaves at most one
                // queued copy when stop runs repeatedly.
                act.handler.removeCallbacks(act.refreshTask)
                act.handler.postDelayed(act.refreshTask, 1000)
            }
        }
        // Shows and stores the measured temperature
        else -> {
            if (act.measurementGate.canFinish()) {
                val str =
                    act.getString(R.string.qc_text_76660010)
                act.binding.measureButton.text = str
                // A reading of zero or below counts as no reading; when disconnected the task
                // returns early, and when connected it goes on to the else branch below, which
                // also shows "--" and saves nothing.
                if (act.currentTemperature <= 0.0f) {
                    if (!BleOperateManager.getInstance().isConnected) {
                        act.binding.temperatureValue.text = "--"
                        return
                    } else {
                        // Shows no reading while the device is connected but nothing valid arrived
                        act.binding.temperatureValue.text = "--"
                    }
                }
                if (act.currentTemperature > 0.0f) {
                    if (UserConfig.instance!!.temperatureEnabled) {
                        // For example, 36.5 °C gives 36.5 * 1.8 + 32 = 97.7 °F, shown with one
                        // decimal, while Celsius is shown through toString without rounding.
                        val fahrenheit = act.currentTemperature * 1.8f + 32
                        act.binding.temperatureValue.text = String.format("%.1f", fahrenheit)
                    } else {
                        act.binding.temperatureValue.text =
                            act.currentTemperature.toString()
                    }
                    act.showMeasurementFinishedDialog()
                    val now = DateUtil()
                    val dateTextTimeDesp = DisplayDateFormatter.format(now, null, 14)
                    act.binding.measureTime.text = dateTextTimeDesp
                    val repository = TemperatureRepository.getInstance()
                    // The value stored is always the Celsius reading, whatever unit is shown, and
                    // its timestamp comes from the same instant as the displayed time.
                    repository.saveManualTemperature(
                        now.getUnixTimestamp(),
                        act.currentTemperature,
                        0
                    )
                } else {
                    act.binding.temperatureValue.text = "--"
                }
            }
        }
        }
    }
}
