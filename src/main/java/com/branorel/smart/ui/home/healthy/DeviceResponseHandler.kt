/*
 * Handles BLE command responses in one of two ways, chosen by the constructor mode. Battery
 * responses store the level, update low-battery state and post a FirmUpdateEvent. Target-setting
 * responses are logged and, when their action is 1, applied on a background thread through the
 * fragment's device listener.
 */
package com.branorel.smart.ui.home.healthy

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.BatteryRsp
import com.lanriren.ble.base.communication.rsp.TargetSettingRsp
import com.branorel.smart.base.event.FirmUpdateEvent
import com.branorel.smart.base.ktx.runOnBackground
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.util.NotificationUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * target must match mode: a HealthyFragment for 0, a HealthyFragment.MyDeviceNotifyListener
 * otherwise, or the casts below throw.
 */
class DeviceResponseHandler(private val target: Any, private val mode: Int) : ICommandResponse<BaseRspCmd> {
    override fun onDataResponse(cmd: BaseRspCmd) {
        // Mode 0 handles battery responses, any other mode handles target-setting responses
        when (mode) {
            0 -> {
                val rsp = cmd as BatteryRsp
                val fragment = target as HealthyFragment
                UserConfig.instance!!.battery = "${rsp.batteryValue}"
                UserConfig.instance!!.save()
                // Above 19 means 20 or more: 20 clears the low-battery flags, while 19 launches
                // handleLowBattery on GlobalScope.
                if (rsp.batteryValue > 19) {
                    UserConfig.instance!!.batteryLow = false
                    NotificationUtils.lowBatteryNotified = false
                    // Saved again so the cleared flag persists, since the earlier save came before
                    // it changed.
                    UserConfig.instance!!.save()
                } else {
                    GlobalScope.launch { handleLowBattery(fragment) }
                }
                // Posted after either battery branch.
                EventBus.getDefault().post(FirmUpdateEvent())
            }
            else -> {
                val rsp = cmd as TargetSettingRsp
                val listener = target as HealthyFragment.MyDeviceNotifyListener
                XLog.d(rsp)
                if (rsp.action.toInt() == 1) {
                    runOnBackground(listener) { it.applyTargetSetting(rsp) }
                }
            }
        }
    }
}
