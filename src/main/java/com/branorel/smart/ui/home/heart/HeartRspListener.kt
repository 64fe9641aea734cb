/*
 * Reacts to heart-rate measurement responses from the BLE command layer. A reading with errCode 0
 * and type 1 is shown only if its value is positive and measurementGate isReady; showing it stops
 * countDownTimer and the animation on n, and any other such reading is ignored. Every other
 * response ends the measurement: it stops animations and the timer, clears isMeasuring, resets the
 * gate, and removes the pending measure and clear runnables. errCode 1 also warns about wearing,
 * by a toast for band devices or otherwise by a dialog whose lambdaHolder starts RevisionActivity.
 */
package com.branorel.smart.ui.home.heart

import android.content.Intent
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.StartHeartRateRsp
import com.branorel.smart.R
import com.branorel.smart.base.dialog.WearingDetectionDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.device.touch.RevisionActivity

class HeartRspListener(private val activity: HeartActivity) : ICommandResponse<BaseRspCmd> {
    override fun onDataResponse(baseRspCmd: BaseRspCmd?) {
        val oneStepRsp = baseRspCmd as StartHeartRateRsp
        XLog.d(oneStepRsp)
        if (oneStepRsp.errCode == 0 && oneStepRsp.type == 1) {
            if (oneStepRsp.value > 0 && activity.measurementGate.isReady()) {
                activity.currentHeartValue = oneStepRsp.value
                XLog.d(activity.currentHeartValue)
                activity.binding.n.text = activity.currentHeartValue.toString()
                activity.countDownTimer.cancel()
                activity.binding.n.clearAnimation()
            } else {
                return
            }
        } else {
            if (oneStepRsp.errCode == 1) {
                if (UserConfig.instance!!.bindDeviceTypeIsBand) {
                    showToast(activity.getString(R.string.qc_text_6666064), 0)
                } else {
                    val dialog = WearingDetectionDialog.Builder().apply {
                        confirmMsg = activity.getString(R.string.qc_text_46)
                        cancelMsg = activity.getString(R.string.qc_text_47)
                        content = activity.getString(R.string.qc_muslim_52)
                    }.build()
                    dialog.show(activity.supportFragmentManager, "wearing_detection")
                    dialog.lambdaHolder = {
                        activity.startActivity(Intent(activity, RevisionActivity::class.java))
                    }
                }
            }
            activity.binding.g.clearAnimation()
            activity.binding.n.clearAnimation()
            activity.countDownTimer.cancel()
            activity.isMeasuring = false
            activity.measurementGate.reset()
            activity.binding.b.text = activity.getString(R.string.qc_text_76660010)
            activity.handler.removeCallbacks(activity.measureRunnable)
            activity.handler.removeCallbacks(activity.clearRunnable)
            // errCode 0 here means type was not 1, so the reading texts stay, and errCode 2 keeps
            // them too. Code 1 and any other code reset n to "--" and clear q.
            if (oneStepRsp.errCode == 0 || oneStepRsp.errCode == 2) {
                return
            }
            activity.handler.removeCallbacks(activity.measureRunnable)
            activity.binding.n.text = "--"
            activity.binding.q.text = ""
        }
    }
}
