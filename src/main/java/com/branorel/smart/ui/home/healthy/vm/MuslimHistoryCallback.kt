/*
 * Continues the history sync once the muslim history result arrives. It cancels that stage's
 * timeout, syncs HRV history, then pressure history, then starts the heart detail sync. Each stage
 * posts a delayed message to the view model's handler and removes it in its result callback, so
 * the handler gets the message only if that stage gives no result within 3 seconds. The message
 * numbers are 23 for HRV and 21 for pressure, and 8 is posted after heart detail starts.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.DeviceManager
import com.lanriren.ble.base.communication.rsp.HRVRsp
import com.lanriren.ble.base.communication.rsp.MuslimRsp
import com.lanriren.ble.base.communication.rsp.PressureRsp
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MuslimHistoryCallback(private val viewModel: HealthyViewModel) : BaseDeviceResult<MuslimRsp> {
    override fun onResult(code:Int, rsp: MuslimRsp) {
        XLog.e("同步muslin数据历史回调")
        // Removes message 25, the 3-second timeout that the step detail sync posts before it calls
        // syncMuslimHistory.
        viewModel.handler.removeMessages(25)
        XLog.e("同步历史，心率变异性数据开始2")
        GlobalScope.launch {
                 // HRV history uses the address kept in UserConfig, while the pressure request
                 // below uses DeviceManager's current address.
                 val address=UserConfig.getInstance().deviceAddressNoClear
                viewModel.hrvRepository.syncHistoryHrv(address, object : BaseDeviceResult<HRVRsp> {
                    override fun onResult(code:Int, rsp: HRVRsp) {
                        viewModel.handler.removeMessages(23)
                        XLog.e("同步压力历史数据")
                        XLog.e("同步历史，压力数据开始")
                        GlobalScope.launch {
                            viewModel.pressureRepository.syncHistoryPressure(
                                DeviceManager.getInstance().deviceAddress,
                                object : BaseDeviceResult<PressureRsp> {
                                    override fun onResult(code:Int, rsp: PressureRsp) {
                                        XLog.e("同步压力历史结束")
                                        viewModel.handler.removeMessages(21)
                                        XLog.e("同步历史，心率数据开始")
                                        GlobalScope.launch {
                                            viewModel.syncHistoryHeartDetail()
                                        }
                                        viewModel.handler.sendEmptyMessageDelayed(8, 3000)
                                    }
                                })
                        }
                        viewModel.handler.sendEmptyMessageDelayed(21, 3000)
                    }
                })
            }
        // This timeout is posted right after the HRV coroutine is launched, and the HRV callback
        // removes it above.
        viewModel.handler.sendEmptyMessageDelayed(23, 3000)
    }
}
