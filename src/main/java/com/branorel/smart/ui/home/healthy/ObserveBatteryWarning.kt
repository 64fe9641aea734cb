/*
 * Collects the current device's setting flow, suspending for as long as the flow emits. An
 * emission is acted on only if it is non-null, has batteryWarming set, and UserConfig's batteryLow
 * is false. The connection check and onDeviceConnected then run on the UI thread.
 */
package com.branorel.smart.ui.home.healthy

import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import kotlinx.coroutines.CoroutineScope

suspend fun observeBatteryWarning(scope: CoroutineScope, fragment: HealthyFragment) {
    val deviceSetting = DeviceSettingRepository.getInstance()
    deviceSetting.getDeviceSettingFlow(UserConfig.getInstance().deviceAddressNoClear).collect { deviceSetting ->
        if (deviceSetting != null && deviceSetting.batteryWarming) {
            if (!UserConfig.getInstance().batteryLow) {
                scope.ktxRunOnUi {
                    // The connection is checked at the moment of the UI run, not at emission time.
                    if (BleOperateManager.getInstance().isConnected()) {
                        fragment.onDeviceConnected()
                    }
                }
            }
        }
    }
}
