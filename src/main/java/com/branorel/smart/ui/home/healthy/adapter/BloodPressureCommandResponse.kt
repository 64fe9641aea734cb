/*
 * Receives start-measurement responses from the BLE command layer and updates a blood pressure
 * card. A successful type 2 reply with a positive systolic value stores the systolic and diastolic
 * readings on the adapter. Every other reply resets the hint text, and error codes may also stop
 * the adapter's pending firstTask.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.StartHeartRateRsp
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.home.healthy.bean.MeasureBean

class BloodPressureCommandResponse(
    @JvmField
    val animView: TextView,
    val hintText: TextView,
    val measuringGroup: Group,
    val resultGroup: Group,
    val adapter: MultipleItemQuickAdapter,
) : ICommandResponse {
    override fun onDataResponse(cmd: BaseRspCmd) {
        // The cast throws ClassCastException if any other response type arrives.
        val rsp = cmd as StartHeartRateRsp
        XLog.d(rsp)
        if (rsp.errCode == 0 && rsp.type == 2) {
            if (rsp.sbp > 0) {
                adapter.defaultSystolic = rsp.sbp
                adapter.defaultDiastolic = rsp.dbp
            }
        } else {
            // Error code 1 also shows a toast, clears the pending refresh flag and the animation,
            // and shows the measuring group instead of the result group.
            if (rsp.errCode == 1) {
                ktxRunOnUi {
                    showToast(getStringRes(R.string.qc_text_6666064), 0)
                }
                adapter.hasPendingRefresh = false
                adapter.handler.removeCallbacks(adapter.firstTask)
                animView.clearAnimation()
                measuringGroup.show()
                resultGroup.hide()
            }
            hintText.text = getStringRes(R.string.qc_text_6666560)
            // Codes other than 0 and 2 also push a non-measuring MeasureBean of type 6 through
            // dataLiveData.
            if (rsp.errCode != 0 && rsp.errCode != 2) {
                adapter.dataLiveData.k(MeasureBean(type = 6, isMeasuring = false))
                hintText.text = getStringRes(R.string.qc_text_6666560)

                adapter.handler.removeCallbacks(adapter.firstTask)
            }
        }
    }
}
