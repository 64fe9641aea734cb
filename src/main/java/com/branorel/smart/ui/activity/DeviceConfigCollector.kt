/*
 * Receives the result code of a device config query and saves the config carried by the held event
 * only when the code is 0.
 */
package com.branorel.smart.ui.activity

import com.branorel.smart.base.event.DeviceConfigEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import kotlinx.coroutines.flow.FlowCollector

class DeviceConfigCollector(private val event: MessageEvent) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        // Null and nonzero codes save nothing; the cast throws if the event is not a
        // DeviceConfigEvent.
        if (value == 0) DeviceSettingRepository.instance()
            .saveDeviceConfig((event as DeviceConfigEvent).getConfig())
    }
}
