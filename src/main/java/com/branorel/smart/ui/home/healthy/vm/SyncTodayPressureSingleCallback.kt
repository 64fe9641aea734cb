/*
 * Accepts a pressure reply and discards it; onResult returns Unit without using code or response.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.lanriren.ble.base.communication.rsp.PressureRsp
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult

class SyncTodayPressureSingleCallback : BaseDeviceResult<PressureRsp> {

    override fun onResult(code: Int, rsp: PressureRsp) = Unit
}
