/*
 * Handles the sleep-detail reply in the daily sync chain: it clears pending message 3, starts the
 * pressure sync answered by SyncTodayPressureCallback, and posts message 20 after 3000 ms.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.rsp.ReadSleepDetailsRsp
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult

class SyncTodaySleepDetailCallback(val viewModel: HealthyViewModel) :
    BaseDeviceResult<ReadSleepDetailsRsp> {
    override fun onResult(code: Int, rsp: ReadSleepDetailsRsp) {
        val handler = viewModel.handler
        handler.removeMessages(3)
        viewModel.pressureRepository.syncPressure(SyncTodayPressureCallback(viewModel))
            .also { XLog.e("开始同步压力详情") }
        handler.sendEmptyMessageDelayed(20, 3000)
    }
}
