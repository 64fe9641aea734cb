/*
 * Handles the device's reply to a health-check read by storing the reported unit on
 * HealthyCheckActivity and then showing either the device's values or an empty state.
 */
package com.branorel.smart.ui.device.more

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.TimeFormatRsp
import com.branorel.smart.base.ktx.runOnUi

class HealthyCheckResponseHandler(
    private val activity: HealthyCheckActivity
) : ICommandResponse<BaseRspCmd> {
    override fun onDataResponse(baseRspCmd: BaseRspCmd) {
        // Any response type other than TimeFormatRsp throws ClassCastException here.
        val rsp = baseRspCmd as TimeFormatRsp
        XLog.d(rsp)
        activity.unit = rsp.warmingHeart
        if (rsp.open > 0) {
            runOnUi { activity.updateView(activity.readFromDeviceResult(rsp)) }
        } else {
            runOnUi { activity.updateView(activity.readFromDeviceEmpty()) }
        }
    }
}
