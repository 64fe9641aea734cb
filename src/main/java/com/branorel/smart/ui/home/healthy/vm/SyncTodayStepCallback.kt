/*
 * Handling a today-sport reply only cancels pending message 2 on the view model's handler; the
 * response data is not read.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.lanriren.ble.base.communication.rsp.TodaySportDataRsp
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult

/**
 * 同步当天步数状态
 */
class SyncTodayStepCallback(val viewModel: HealthyViewModel) : BaseDeviceResult<TodaySportDataRsp> {
    override fun onResult(code: Int, rsp: TodaySportDataRsp) {
        viewModel.handler.removeMessages(2)
    }
}
