/*
 * Callback for the automatic blood-oxygen sync; its handler is empty, so every response code and
 * reading is dropped.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.lanriren.ble.base.communication.rsp.ReadBlePressureRsp
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult

class BloodOxygenSyncAutoResult : BaseDeviceResult<ReadBlePressureRsp> {
    override fun onResult(code: Int, t: ReadBlePressureRsp) {}
}
