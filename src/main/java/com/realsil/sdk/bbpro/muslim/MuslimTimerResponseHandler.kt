/*
 * Applies a device reply about a prayer reminder timer to the timer settings screen. Mode 0 treats
 * the reply as a read of the current settings and fills in the switch and both minute fields. Any
 * other mode treats it as confirmation of a write: it closes the loading dialog and saves the
 * worship time entity through the view model.
 */
package com.realsil.sdk.bbpro.muslim

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.MuslimRemindRsp
import com.branorel.smart.R
import com.branorel.smart.ui.home.muslim.MuslimTimerSettingActivity
import com.realsil.sdk.bbpro.command.StringHelper

class MuslimTimerResponseHandler(
    val activity: MuslimTimerSettingActivity,
    val mode: Int
) : ICommandResponse<BaseRspCmd> {
    override fun onDataResponse(cmd: BaseRspCmd) {
        // Throws ClassCastException if the reply is not a MuslimRemindRsp.
        val rsp = cmd as MuslimRemindRsp
        when (mode) {
            0 -> {
                XLog.e("开关状态：" + rsp.timerIndex + "," + rsp.timerEnable)
                activity.binding.switchOpen.isChecked = rsp.timerEnable != 0
                // Subtracting 100 turns a raw 95 into -5 and a raw 110 into 10.
                activity.offsetMinutes = Integer.valueOf(rsp.offsetTime - 100)
                activity.advanceMinutes = Integer.valueOf(rsp.advanceTime - 100)
                activity.binding.tvAdvanceTime.text = StringHelper.concatIntString(activity.advanceMinutes, activity.getString(R.string.qc_text_8029))
                activity.binding.tvOffsetTime.text = StringHelper.concatIntString(activity.offsetMinutes, activity.getString(R.string.qc_text_8029))
            }
            else -> {
                XLog.e("设置闹钟 单个：$rsp")
                activity.dismissLoadingDialog()
                // The entity must be set before the write is sent, or the !! throws here.
                activity.viewModel.updateWorshipTime(activity.worshipTimeEntity!!)
            }
        }
    }
}
