/*
 * On any sport-plus reply, regardless of code or list contents, including an empty list, posts a
 * HealthItemRefreshEvent on the default EventBus and starts nothing further.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.branorel.smart.ui.base.bean.event.HealthItemRefreshEvent
import com.lanriren.ble.base.communication.sport.SportPlusEntity
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import org.greenrobot.eventbus.EventBus

class SyncTodaySportPlusDetailSingleCallback : BaseDeviceResult<List<SportPlusEntity>> {
    override fun onResult(code: Int, rsp: List<SportPlusEntity>) {
        EventBus.getDefault().post(HealthItemRefreshEvent())
    }
}
