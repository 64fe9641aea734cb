/*
 * Adapts a muslim sync result to a HealthyDataResponseListener and passes the error code and
 * response through unchanged, with no handling of its own.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.lanriren.ble.base.communication.rsp.MuslimRsp
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.home.healthy.HealthyDataResponseListener

class SyncMuslimTodayOnlyListener(private val listener: HealthyDataResponseListener) :
    BaseDeviceResult<MuslimRsp> {
    override fun onResult(errCode: Int, t: MuslimRsp) {
        listener.onResult(errCode, t)
    }
}
