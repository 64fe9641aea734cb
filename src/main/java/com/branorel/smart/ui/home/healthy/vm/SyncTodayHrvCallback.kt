/*
 * Handles the HRV reply in the daily sync chain. It clears pending message 22, then starts one of
 * two next steps, chosen by a user setting: the Muslim-detail sync or the heart-rate detail sync.
 * It then posts a new delayed message for the step it started.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.rsp.HRVRsp
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult

class SyncTodayHrvCallback(val viewModel: HealthyViewModel) : BaseDeviceResult<HRVRsp> {

    override fun onResult(code: Int, rsp: HRVRsp) {
        val handler = viewModel.handler
        handler.removeMessages(22)
        // The !! throws if UserConfig has no instance.
        val userConfig = UserConfig.instance!!
        if (userConfig.deviceSupportMuslim) {
            XLog.e("开始同步穆斯林详情")
            viewModel.muslimRepository.syncMuslim(SyncMuslimTodayListener(viewModel))
            handler.sendEmptyMessageDelayed(24, 3000)
        } else {
            XLog.tag("OXYTest").d("syncTodayHeartRateDetail 开始同步心率详情")
            XLog.tag("OXYTest").d("syncTodayHeartRateDetail")


            viewModel.ktxRunOnBgSingle(SyncTodayHeartRateDetail)
            XLog.e("开始同步心率详情")
            handler.sendEmptyMessageDelayed(4, 5000)

        }
    }
}
