package com.branorel.smart.ui.home.bloodoxgen

import android.widget.Toast
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.rsp.StartHeartRateRsp
import com.branorel.smart.R
import com.branorel.smart.base.dialog.WearingDetectionDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast

/**
 * Handles a blood-oxygen measurement reply from the device; type 3 with errCode 0 carries a
 * reading, and any other combination ends the measurement.
 */
class BloodOxygenCommandResponse(private val activity: BloodOxygenActivity) : ICommandResponse<StartHeartRateRsp> {

    override fun onDataResponse(resultEntity: StartHeartRateRsp) {

        val errCode = resultEntity.errCode
        val measurementGate = activity.measurementGate
        val type = resultEntity.type
        val value = resultEntity.value
        // A zero or negative type-3 reading, or one rejected by the gate, falls through without
        // stopping the measurement.
        if (errCode == 0 && type == 3) {
            // Only a positive reading that passes the gate completes the measurement
            if (value > 0 && measurementGate.tryComplete()) {
                XLog.d(value)
                activity.measuredValue = value
                // The value is stored even after the user has stopped measuring, but the screen is
                // updated only while a measurement is running.
                if (!activity.isMeasuring) {
                    return
                }
                activity.binding.tvBloodOxygenValue.text = value.toString()
                activity.countDownTimer.cancel()
                activity.binding.tvBloodOxygenValue.clearAnimation()
                return
            }
        } else {
            // errCode 1 prompts about wearing the device: a short toast for band-type devices, a
            // dialog for the others.
            if (resultEntity.errCode == 1) {

                if (UserConfig.instance!!.bindDeviceTypeIsBand) {
                    showToast(activity.getString(R.string.qc_text_6666064), Toast.LENGTH_SHORT)
                } else {

                    val builder = WearingDetectionDialog.Builder()
                    builder.confirmMsg = activity.getString(R.string.qc_text_46)
                    builder.cancelMsg = activity.getString(R.string.qc_text_47)
                    builder.contentMsg = activity.getString(R.string.qc_muslim_52)
                    val dialog = builder.build()

                    dialog.show(activity.supportFragmentManager, "wearing_detection")
                    // The listener is attached after show(), so it must be in place before the
                    // user can tap a button.
                    dialog.listener = WearingDetectionListener(activity)

                }
            }

            // Every non-reading reply resets the UI and the gate and removes pending runnables, so
            // a new measurement can start cleanly.
            activity.binding.ivMeasuring.clearAnimation()
            activity.binding.tvBloodOxygenValue.clearAnimation()
            activity.countDownTimer.cancel()
            activity.isMeasuring = false
            measurementGate.reset()
            activity.binding.btnMeasure.text = activity.getString(R.string.qc_text_76660010)
            activity.handler.removeCallbacks(activity.measureRunnable)
            activity.handler.removeCallbacks(activity.timeoutRunnable)

            // Only errors clear the displayed value; errCode 0 with another type keeps the last
            // value.
            if (resultEntity.errCode != 0) {
                activity.handler.removeCallbacks(activity.measureRunnable)
                activity.binding.tvBloodOxygenValue.text = "--"
                activity.binding.tvMeasureHint.text = ""
            }
        }


    }

}
