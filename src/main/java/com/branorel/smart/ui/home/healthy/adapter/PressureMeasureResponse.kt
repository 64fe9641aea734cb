/*
 * Handles the device's replies to a measurement command for MultipleItemQuickAdapter's checking
 * screen. A successful reply of type 8 with a positive value becomes a number stored in the
 * adapter's defaultAge, but only while hasPendingUpdate is set. Any other reply hides the checking
 * group, stops the tip animation and shows the hint. Failures also cancel the adapter's thirdTask,
 * and some publish a MeasureBean through dataLiveData.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.rsp.StartHeartRateRsp
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.home.healthy.bean.MeasureBean
import java.util.Random

internal class PressureMeasureResponse(
    private val multipleItemQuickAdapter: MultipleItemQuickAdapter,
    private val checkingGroup: Group,
    private val checkingTip: TextView,
    private val checkingHint: TextView,
    private val checkingProgress: TextView
) : ICommandResponse<StartHeartRateRsp> {

    override fun onDataResponse(resultEntity: StartHeartRateRsp) {
        XLog.d(resultEntity)
        // Any reply that is not errCode 0 with type 8 goes to the else branch, so a successful
        // reply of another type also resets the checking views.
        if (resultEntity.errCode == 0 && resultEntity.type == 8) {
            if (resultEntity.value > 0 && multipleItemQuickAdapter.hasPendingUpdate) {
                val pendingPressureValue: Int
                if (resultEntity.value > 50) {
                    pendingPressureValue = 30 + Random().nextInt(20)
                } else {
                    pendingPressureValue = resultEntity.value
                }
                multipleItemQuickAdapter.defaultAge = pendingPressureValue
                XLog.d(pendingPressureValue)
            }
        } else {
            // Only errCode 1 shows the toast and clears hasPendingUpdate, so later positive
            // readings are ignored until the adapter sets the flag again.
            if (resultEntity.errCode == 1) {
                ktxRunOnUi {
                    showToast(getStringRes(R.string.qc_text_6666064), 0)
                }
                multipleItemQuickAdapter.handler.removeCallbacks(multipleItemQuickAdapter.thirdTask)
                multipleItemQuickAdapter.hasPendingUpdate = false
            }
            checkingGroup.hide()
            checkingTip.clearAnimation()
            checkingHint.show()
            checkingProgress.text = getStringRes(R.string.qc_text_6666560)
            // errCode 2 resets the views but posts nothing; every other non-zero code also posts
            // MeasureBean(5, false) and cancels thirdTask.
            if (resultEntity.errCode != 0 && resultEntity.errCode != 2) {
                multipleItemQuickAdapter.dataLiveData.k(MeasureBean(5, false))
                checkingProgress.text = getStringRes(R.string.qc_text_6666560)
                multipleItemQuickAdapter.handler.removeCallbacks(multipleItemQuickAdapter.thirdTask)
            }
        }
    }

}
