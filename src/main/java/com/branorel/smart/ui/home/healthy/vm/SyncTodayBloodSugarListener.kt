/*
 * Posts a HealthItemRefreshEvent on the default EventBus each time the sync reports back, and
 * ignores both the error code and the response payload.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.branorel.smart.ui.base.bean.event.HealthItemRefreshEvent
import com.lanriren.ble.base.communication.rsp.ReadBlePressureRsp
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import org.greenrobot.eventbus.EventBus

class SyncTodayBloodSugarListener : BaseDeviceResult<ReadBlePressureRsp> {
    override fun onResult(errCode: Int, t: ReadBlePressureRsp) {
        EventBus.getDefault().post(HealthItemRefreshEvent())
    }
}
