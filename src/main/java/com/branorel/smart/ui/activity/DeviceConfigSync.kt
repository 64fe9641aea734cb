/*
 * Queries the device config for the stored device address and passes each emitted code to a
 * DeviceConfigCollector, which saves the event's config on 0.
 */
package com.branorel.smart.ui.activity

import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository

suspend fun syncDeviceConfig(messageEvent: MessageEvent) =
    DeviceSettingRepository.instance()
        .queryDeviceConfig(UserConfig.instance!!.deviceAddressNoClear).collect(
            DeviceConfigCollector(messageEvent)
        )
