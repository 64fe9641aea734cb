/*
 * After any heart rate sync callback, this listener posts a HealthItemRefreshEvent on the default
 * EventBus, whether the call succeeded or failed.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.branorel.smart.ui.base.bean.event.HealthItemRefreshEvent
import com.lanriren.ble.base.communication.rsp.ReadHeartRateRsp
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import org.greenrobot.eventbus.EventBus

class SyncTodayHeartSingleDataListener4 : BaseDeviceResult<ReadHeartRateRsp> {

    override fun onResult(errCode: Int, t: ReadHeartRateRsp) {

        // Posting happens on the background single runner, not on whichever thread delivered the
        // result.
        ktxRunOnBgSingle {
            EventBus.getDefault().post(HealthItemRefreshEvent())

        }

    }
}
