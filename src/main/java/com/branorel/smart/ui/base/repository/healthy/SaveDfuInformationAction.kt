/*
 * Holds a device setting entity and, when applied to a repository, inserts it through the device
 * setting DAO, the same way the plain setting action does.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity

class SaveDfuInformationAction(
    private val deviceSettingEntity: DeviceSettingEntity
) : (HealthyRepository) -> Unit {
    override fun invoke(repository: HealthyRepository) {
        repository.qcDeviceSettingDao.insert(deviceSettingEntity)
    }
}
