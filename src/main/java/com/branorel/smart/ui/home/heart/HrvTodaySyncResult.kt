/*
 * Handles a device's HRV sync result without reading its code or payload. On a background queue it
 * queries today's points again through the view model. It then posts a ManualRefreshEvent, so an
 * open detail page for today queries as well.
 */
package com.branorel.smart.ui.home.heart

import com.lanriren.ble.base.communication.rsp.HRVRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.event.ManualRefreshEvent
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import org.greenrobot.eventbus.EventBus

class HrvTodaySyncResult(private val viewModel: HrvActivityViewModel) : BaseDeviceResult<HRVRsp> {
    override fun onResult(code: Int, t: HRVRsp) {
        ktxRunOnBgSingle {
            val newDate = DateUtil()
            viewModel.queryPressureByDate(newDate)
            EventBus.getDefault().post(ManualRefreshEvent())
        }
    }
}
