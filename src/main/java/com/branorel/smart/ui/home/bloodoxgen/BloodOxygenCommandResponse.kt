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
            // Only a positive reading taken while the measurement runs is kept
            if (value > 0 && measurementGate.isMeasuring()) {
                XLog.d(value)
                activity.oxygenValue = value
                // The value is stored even after the user has stopped measuring, but the screen is
                // updated only while a measurement is running.
                if (!activity.measuring) {
                    return
                }
                activity.binding.valueText.text = value.toString()
                activity.countDownTimer.cancel()
                activity.binding.valueText.clearAnimation()
                return
            }
        } else {
            // errCode 1 prompts about wearing the device: a short toast for band-type devices, a
            // dialog for the others.
            if (resultEntity.errCode == 1) {

                if (UserConfig.instance!!.bindDeviceTypeIsBand) {
                    showToast(activity.getString(R.string.qc_text_6666064), Toast.LENGTH_SHORT)
                } else {

                    val dialog = WearingDetectionDialog.Builder()
                        .confirmMsg(activity.getString(R.string.qc_text_46))
                        .cancelMsg(activity.getString(R.string.qc_text_47))
                        .content(activity.getString(R.string.qc_muslim_52))
                        .build()

                    dialog.show(activity.supportFragmentManager, "wearing_detection")
                    // Confirm opens the wearing guide.
                    dialog.onResultListener { confirmed ->
                        if (confirmed) RevisionLaunchClickListener(activity).invoke(activity.binding.root)
                    }

                }
            }

            // Every non-reading reply resets the UI and the gate and removes pending runnables, so
            // a new measurement can start cleanly.
            activity.binding.measureView.clearAnimation()
            activity.binding.valueText.clearAnimation()
            activity.countDownTimer.cancel()
            activity.measuring = false
            measurementGate.reset()
            activity.binding.measureButton.text = activity.getString(R.string.qc_text_76660010)
            activity.handle.removeCallbacks(activity.timeRunnable)
            activity.handle.removeCallbacks(activity.finishRunnable)

            // Only errors clear the displayed value; errCode 0 with another type keeps the last
            // value.
            if (resultEntity.errCode != 0) {
                activity.handle.removeCallbacks(activity.timeRunnable)
                activity.binding.valueText.text = "--"
                activity.binding.timeText.text = ""
            }
        }


    }

}
