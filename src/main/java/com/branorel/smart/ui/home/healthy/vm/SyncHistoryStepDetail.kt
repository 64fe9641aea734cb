/*
 * Runs a history sync that starts with step details and then sleep details, and then branches on
 * whether the device supports muslim data. If it does, the sync hands off to the view model's
 * muslim sync; if not, it runs the HRV, pressure and heart detail chain inline. Each stage is
 * requested only from the previous stage's result callback, so the stages run in order. Each stage
 * is also guarded by a delayed handler message that its result callback removes, so a stage with
 * no answer still reaches the handler after the delay.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.DeviceManager
import com.lanriren.ble.base.communication.rsp.HRVRsp
import com.lanriren.ble.base.communication.rsp.PressureRsp
import com.lanriren.ble.base.communication.rsp.ReadDetailSportDataRsp
import com.lanriren.ble.base.communication.rsp.ReadSleepDetailsRsp
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun syncHistoryStepDetail(viewModel: HealthyViewModel) {
    //同步历史步数
    viewModel.handler.sendEmptyMessageDelayed(6, 4000)
    val deviceName = DeviceManager.getInstance().deviceName
    val deviceAddress = DeviceManager.getInstance().deviceAddress
    viewModel.stepDetailRepository.syncHistoryStepDetail(deviceAddress, object :
        BaseDeviceResult<ReadDetailSportDataRsp> {
        override fun onResult(code:Int, rsp: ReadDetailSportDataRsp) {
            viewModel.handler.removeMessages(6)
            XLog.e("同步历史，睡眠数据开始")
            GlobalScope.launch {
            // Message 888 is posted inside the coroutine and message 7 outside it, both for 3
            // seconds. The sleep result removes both, so either one reaching the handler means no
            // sleep result arrived in time.
            viewModel.handler.sendEmptyMessageDelayed(888, 3000)
                val deviceName = DeviceManager.getInstance().deviceName
                val address = DeviceManager.getInstance().deviceAddress
                viewModel.sleepDetailRepository.syncSleepDetailFromDevice(
                    address,
                    object : BaseDeviceResult<ReadSleepDetailsRsp> {
                        override fun onResult(code:Int, rsp: ReadSleepDetailsRsp) {
                            viewModel.handler.removeMessages(7)
                            viewModel.handler.removeMessages(888)
                            XLog.e("-------------syncHistorySleepDetail")
                            // The muslim support flag is read from UserConfig when the sleep
                            // result arrives, not when the sync starts.
                            val b = UserConfig.getInstance().deviceSupportMuslim

                            if (b) {
                                // Message 25 is the timeout that MuslimHistoryCallback removes
                                // when the muslim result arrives.
                                viewModel.handler.sendEmptyMessageDelayed(25, 3000)
                                XLog.e("同步历史，穆斯林数据开始")
                                GlobalScope.launch {
                                    viewModel.syncMuslimHistory()
                                }
                            } else {
                                XLog.e("同步历史，心率变异性数据开始")
                                // This branch repeats the HRV, pressure and heart detail chain in
                                // MuslimHistoryCallback with the same message numbers 23, 21 and
                                // 8, so both paths end the same way.
                                GlobalScope.launch {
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
                                // The HRV timeout is posted right after the coroutine is launched,
                                // and the HRV callback removes it.
                                viewModel.handler.sendEmptyMessageDelayed(23, 3000)
                            }
                        }
                    })
            }
            viewModel.handler.sendEmptyMessageDelayed(7, 3000)
        }
    })
}
