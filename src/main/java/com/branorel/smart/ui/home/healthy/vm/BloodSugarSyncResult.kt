/*
 * Callback for the blood-sugar read, typed to the same response as blood pressure; its empty
 * handler drops every result.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.lanriren.ble.base.communication.rsp.ReadBlePressureRsp
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult

class BloodSugarSyncResult : BaseDeviceResult<ReadBlePressureRsp> {
    override fun onResult(code: Int, t: ReadBlePressureRsp) {}
}
