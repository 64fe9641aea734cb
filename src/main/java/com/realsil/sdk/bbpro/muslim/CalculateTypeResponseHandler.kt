/*
 * Copies the calculation and Asr algorithm indexes from a MuslimRemindRsp reply into
 * MuslimCalculateTypeActivity and refreshes its labels. With kind 0, every reply is applied. With
 * any other kind, only replies whose dataType is 3 are applied, and every reply's dataType is
 * logged.
 */
package com.realsil.sdk.bbpro.muslim

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.MuslimRemindRsp
import com.branorel.smart.ui.home.muslim.MuslimCalculateTypeActivity

class CalculateTypeResponseHandler(
    val activity: MuslimCalculateTypeActivity,
    val kind: Int
) : ICommandResponse<BaseRspCmd> {

    /**
     * 0 -> 读取当前设置的计算类型
     * 1 -> 主动设置计算类型后的返回
     */
    override fun onDataResponse(baseRspCmd: BaseRspCmd?) {
        // The cast throws if the reply is null or is a different response type.
        val rsp = baseRspCmd as MuslimRemindRsp
        when (kind) {
            0 -> {
                activity.calcTypeIndex = rsp.algorithmIndex
                activity.asrTypeIndex = rsp.asrAlgorithmIndex
                activity.updateLabels(rsp.algorithmIndex, rsp.asrAlgorithmIndex)
            }

            else -> {
                XLog.e(rsp.dataType.toString())
                if (rsp.dataType == 3) {
                    activity.calcTypeIndex = rsp.algorithmIndex
                    activity.asrTypeIndex = rsp.asrAlgorithmIndex
                    activity.updateLabels(rsp.algorithmIndex, rsp.asrAlgorithmIndex)
                }
            }
        }
    }
}
