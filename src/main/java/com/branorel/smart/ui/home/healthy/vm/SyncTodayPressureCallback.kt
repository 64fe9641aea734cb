/*
 * Handles the pressure reply in the daily sync chain: it clears pending message 20, requests an
 * HRV measurement answered by SyncTodayHrvCallback, and posts message 22 after 5000 ms.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.rsp.PressureRsp
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult

class SyncTodayPressureCallback(val viewModel: HealthyViewModel) : BaseDeviceResult<PressureRsp> {

    override fun onResult(code: Int, rsp: PressureRsp) {
        val handler = viewModel.handler
        handler.removeMessages(20)

        viewModel.hrvRepository.requestHrvMeasure(SyncTodayHrvCallback(viewModel))
            .also {
                XLog.e("开始同步Hrv详情")
            }
        handler.sendEmptyMessageDelayed(22, 5000)
    }
}
