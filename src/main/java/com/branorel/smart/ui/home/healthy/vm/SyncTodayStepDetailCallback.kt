/*
 * Handles the step-detail reply: it clears pending message 5, hands SyncTodaySleepDetail to
 * ktxRunOnBgSingle, and posts message 3 after 3000 ms. It then announces
 * DeviceSyncTodayStepsAndDetailEvent on the default EventBus.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.rsp.ReadDetailSportDataRsp
import com.branorel.smart.base.event.DeviceSyncTodayStepsAndDetailEvent
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import org.greenrobot.eventbus.EventBus

/**
 * 同步当天步数详情状态
 */
class SyncTodayStepDetailCallback(val viewModel: HealthyViewModel) : BaseDeviceResult<ReadDetailSportDataRsp> {

    override fun onResult(code: Int, rsp: ReadDetailSportDataRsp) {
        val handler = viewModel.handler
        handler.removeMessages(5)
        XLog.e("开始同步当天睡眠")
        viewModel.ktxRunOnBgSingle(SyncTodaySleepDetail)
        // SyncTodaySleepDetailCallback removes message 3 when the sleep reply arrives.
        handler.sendEmptyMessageDelayed(3, 3000)
        EventBus.getDefault().post(DeviceSyncTodayStepsAndDetailEvent())
    }
}
