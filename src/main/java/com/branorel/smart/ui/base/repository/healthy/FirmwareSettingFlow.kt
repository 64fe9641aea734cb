/*
 * Emits the device setting for the MAC under the same DFU info key that saveFirmwareInfo writes,
 * read through qcDeviceSettingDao.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DeviceSettingEntity>.emitFirmwareSetting(
    repository: HealthyRepository,
    mac: String
) {
    emit(repository.qcDeviceSettingDao.queryByMacAndKey(mac, "com.qcwxkjvip.DFUInfo"))
}
