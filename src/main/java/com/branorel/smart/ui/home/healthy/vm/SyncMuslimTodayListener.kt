/*
 * Handles the end of a muslim today sync by starting today's heart rate sync in the background and
 * scheduling a follow-up handler message.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.rsp.MuslimRsp
import com.lanriren.ble.base.communication.rsp.ReadHeartRateRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult

class SyncMuslimTodayListener(private val viewModel: HealthyViewModel) :
    BaseDeviceResult<MuslimRsp> {

    override fun onResult(errCode: Int, t: MuslimRsp) {
        // Pending message 24 is dropped so it cannot fire once this result has arrived.
        viewModel.handler.removeMessages(24)
        XLog.e("开始同步心率详情1")
        XLog.tag("OXYTest").d("syncTodayHeartRateDetail")

        // Both heart rate callbacks refresh heart rate whatever their error code, and they run
        // against the view model's members.
        viewModel.ktxRunOnBgSingle {
            heartRateRepository.syncTodayHeartRate(DateUtil(),
                object : BaseDeviceResult<ReadHeartRateRsp> {
                    override fun onResult(
                        errCode: Int,
                        t: ReadHeartRateRsp
                    ) {
                        refreshHeartRate()

                    }
                },
                object : BaseDeviceResult<ReadHeartRateRsp> {
                    override fun onResult(errCode: Int, t: ReadHeartRateRsp) {
                        refreshHeartRate()

                    }
                })


        }


            XLog.tag("OXYTest").d("syncMuslimToday")
            XLog.e("结束同步----syncMuslimToday详情")
            // This is queued right after the background job is launched, not after it finishes, so
            // message 4 arrives 3000 ms later whatever the heart rate sync does.
            viewModel.handler.sendEmptyMessageDelayed(4, 3000)

    }
}
