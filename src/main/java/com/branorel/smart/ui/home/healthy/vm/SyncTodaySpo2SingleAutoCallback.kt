/*
 * On a blood-oxygen reply, whatever its code or content, posts a HealthItemRefreshEvent on the
 * default EventBus for its subscribers and starts no further step.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.branorel.smart.ui.base.bean.event.HealthItemRefreshEvent
import com.lanriren.ble.base.communication.rsp.ReadBlePressureRsp
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import org.greenrobot.eventbus.EventBus

class SyncTodaySpo2SingleAutoCallback : BaseDeviceResult<ReadBlePressureRsp> {
    override fun onResult(code: Int, rsp: ReadBlePressureRsp) {
        EventBus.getDefault().post(HealthItemRefreshEvent())
    }
}
