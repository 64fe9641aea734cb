/*
 * Reads the device's reply to a long-sit query and copies its switch, time window, cycle and week
 * mask into the shared DeviceSetting. It then passes that setting, with one pending alarm entry,
 * to the view model's UI-run step.
 */
package com.branorel.smart.ui.device.remind

import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.ReadSitLongRsp
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.ui.base.bean.device.DeviceSetting

class LongSitResponseHandler(
    private val deviceSetting: DeviceSetting,
    private val viewModel: AiReminderViewModel
) : ICommandResponse<BaseRspCmd> {
    override fun onDataResponse(response: BaseRspCmd) {
        // The cast throws ClassCastException if any other response type reaches this handler.
        response as ReadSitLongRsp
        deviceSetting.apply {
            longSitSwitch = response.isEnable
            // Start and end are stored as minutes of the day, so 8:30 becomes 8*60+30 = 510.
            longSitStart = response.startEndTimeEntity.let { it.startHour * 60 + it.startMinute }
            longSitEnd = response.startEndTimeEntity.let { it.endHour * 60 + it.endMinute }
            longSitDuring = response.cycle
            longSitWeek = response.weekMask
        }
        // Only the first registered listener is notified
        for (entry in viewModel.pendingAlarms.entries) {
            viewModel.ktxRunOnUi(AiReminderViewModelReadLongSit11(entry, deviceSetting))
            // If there are no pending entries, nothing is dispatched and only deviceSetting
            // changes.
            break
        }
    }
}
