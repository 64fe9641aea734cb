/*
 * Receives an HRV reply and does nothing with it, ignoring both the code and the response.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.lanriren.ble.base.communication.rsp.HRVRsp
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult

class SyncTodayHrvSingleCallback : BaseDeviceResult<HRVRsp> {
    override fun onResult(code: Int, rsp: HRVRsp) {

    }
}
