/*
 * Collects the device-setting flow for the stored device address into OnResumeBatteryCollector,
 * which may queue a UI battery check, and suspends until the flow ends or the scope is cancelled.
 */
package com.branorel.smart.ui.home.healthy

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import kotlinx.coroutines.CoroutineScope

/**
 * 监听当前设备的设置, 开启电量提醒时检查电量
 */
internal suspend fun CoroutineScope.collectBatteryWarning(fragment: HealthyFragment) {

    val lazyInstance = DeviceSettingRepository.getInstance()
    val instance = UserConfig.instance
    val id = instance!!.deviceAddressNoClear

    val flow = lazyInstance.getDeviceSettingFlow(id)
    val collector = OnResumeBatteryCollector(this, fragment)
    flow.collect(collector)
}
