package com.branorel.smart.ui.device.remind

import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.ReadDrinkAlarmReq
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.realsil.sdk.bbpro.muslim.MuslimResponseHandler

internal class AiReminderViewModelReadLongSit11(val entry: MutableMap.MutableEntry<Int, Int>, val deviceSetting: DeviceSetting):(AiReminderViewModel)-> Unit{
    override fun invoke(viewModel: AiReminderViewModel) {
        val id = entry.key
        val type = deviceSetting
        // The id leaves pendingAlarms before the request is sent, whatever the response turns
        // out to be.
        viewModel.pendingAlarms.remove(id)
        CommandHandle.getInstance().executeReqCmd(
            ReadDrinkAlarmReq(id),
            MuslimResponseHandler(type, 3, viewModel)
        )
    }
}
