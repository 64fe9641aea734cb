/*
 * Reacts to a device pressure response by reloading the current day's readings through the view
 * model and then posting a manual-refresh event on the default EventBus.
 */
package com.branorel.smart.ui.home.pressure.day

import com.lanriren.ble.base.communication.rsp.PressureRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.realsil.sdk.bbpro.command.StringHelper
import org.greenrobot.eventbus.EventBus

/**
 * 同步当日数据回调
 */
class SyncTodayDataCallback(
    private val viewModel: DayPressureFragmentViewModel
) : BaseDeviceResult<PressureRsp> {
    override fun onResult(errCode: Int, response: PressureRsp) {
        val dateUtil = DateUtil()
        // The reload is queued on a background task, so the event below may be posted before
        // pressureUi updates.
        viewModel.queryPressureByDate(dateUtil)
        StringHelper.postManualRefresh(EventBus.getDefault())

    }
}
