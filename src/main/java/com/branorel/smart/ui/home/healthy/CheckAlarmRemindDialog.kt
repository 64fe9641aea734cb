/*
 * Reads the device setting saved for the stored device address and passes the flow to
 * AlarmReminderCollector to raise dialogs for alarms due now.
 */
package com.branorel.smart.ui.home.healthy

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import kotlinx.coroutines.CoroutineScope

internal suspend fun checkAndShowAlarmRemindDialog(scope: CoroutineScope, fragment: HealthyFragment) {
    val instance = DeviceSettingRepository.getInstance()
    val address = UserConfig.getInstance()!!.deviceAddressNoClear
    val flow = instance.queryDeviceSetting(address)
    // Suspends the caller until the flow completes.
    flow.collect(AlarmReminderCollector(scope, fragment))
}
