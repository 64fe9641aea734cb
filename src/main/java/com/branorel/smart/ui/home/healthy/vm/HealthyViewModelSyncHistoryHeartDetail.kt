/*
 * Runs the last stage of a history sync. It reads the supported-function list from UserConfig and
 * calls one of two heart-rate history sync methods on the repository. Devices with real-time heart
 * rate use syncHistoryHeartDetailNew; all others use syncHistoryHeartDetail. Both callbacks do the
 * same wrap-up: they clear SyncStatus.running, remove handler messages with what 8, and post
 * DataSyncEvent(false), HealthItemRefreshEvent and LoginSuccessEvent(0). They also refresh the
 * body-battery cache on the IO dispatcher, send the current time to a connected device, and store
 * the next ten-minute sync time.
 */
package com.branorel.smart.ui.home.healthy.vm

import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.DeviceManager
import com.lanriren.ble.base.communication.bigData.bean.IntervalHeartRateEntity
import com.lanriren.ble.base.communication.rsp.ReadHeartRateRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.event.DataSyncEvent
import com.branorel.smart.base.event.LoginSuccessEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.ui.base.bean.device.DeviceFunctionSupport
import com.branorel.smart.ui.base.bean.event.HealthItemRefreshEvent
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.home.healthy.sync.SyncStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

suspend fun HealthyViewModel.syncHistoryHeartDetail() {
    val repository = heartRateDetailRepository
    val supportJson = UserConfig.getInstance()!!.supportFunctionList
    // An empty stored string, or JSON that MoshiUtils parses to null, falls back to a default
    // DeviceFunctionSupport, whose supportRealTimeHr then picks the branch.
    val supportFunction = (if (supportJson.isNotEmpty()) MoshiUtils.fromJson<DeviceFunctionSupport>(supportJson) else null)
        ?: DeviceFunctionSupport()
    
    if (supportFunction.supportRealTimeHr) {
        XLog.e("同步历史，心率数据开始,支持实时心率")
        repository.syncHistoryHeartDetailNew(DeviceManager.getInstance().getDeviceAddress(), object : BaseDeviceResult<IntervalHeartRateEntity> {
            override fun onResult(code: Int, t: IntervalHeartRateEntity) {
                // The result code is not checked, so this wrap-up runs on every callback and ends
                // the running state whether or not the read succeeded.
                SyncStatus.getInstance().running = false
                handler.removeMessages(8)
                EventBus.getDefault().post(DataSyncEvent(false))
                // The refresh runs in viewModelScope on the IO dispatcher, so the events below are
                // posted without waiting for it.
                viewModelScope.launch(Dispatchers.IO) {
                    refreshAllHistoryBodyBatteryCache()
                }
                EventBus.getDefault().post(HealthItemRefreshEvent())
                XLog.e("同步历史，结束")
                EventBus.getDefault().post(LoginSuccessEvent(0))
                if (BleOperateManager.getInstance().isConnected()) {
                    // The clock is written to the device only while BleOperateManager reports a
                    // connection.
                    DeviceSettingRepository.getInstance().syncTime(DateUtil().getUnixTimestamp())
                }
                // Stores now plus 600 seconds: a timestamp of 1,000,000 becomes 1,000,600, and
                // save is called afterwards.
                UserConfig.getInstance()!!.lastTenMinSyncTime = DateUtil().getUnixTimestamp() + 600
                UserConfig.getInstance()!!.save()
            }
        })
    } else {
        XLog.e("同步历史，心率数据开始,不支持实时心率")
        repository.syncHistoryHeartDetail(DeviceManager.getInstance().getDeviceAddress(), object : BaseDeviceResult<ReadHeartRateRsp> {
            override fun onResult(code: Int, t: ReadHeartRateRsp) {
                // Same wrap-up as the real-time branch, reached through a ReadHeartRateRsp
                // callback instead of an IntervalHeartRateEntity one.
                SyncStatus.getInstance().running = false
                handler.removeMessages(8)
                EventBus.getDefault().post(DataSyncEvent(false))
                viewModelScope.launch(Dispatchers.IO) {
                    refreshAllHistoryBodyBatteryCache()
                }
                EventBus.getDefault().post(HealthItemRefreshEvent())
                XLog.e("历史同步结束")
                XLog.e("同步历史，结束")
                EventBus.getDefault().post(LoginSuccessEvent(0))
                if (BleOperateManager.getInstance().isConnected()) {
                    DeviceSettingRepository.getInstance().syncTime(DateUtil().getUnixTimestamp())
                }
                UserConfig.getInstance()!!.lastTenMinSyncTime = DateUtil().getUnixTimestamp() + 600
                UserConfig.getInstance()!!.save()
            }
        })
    }
}
