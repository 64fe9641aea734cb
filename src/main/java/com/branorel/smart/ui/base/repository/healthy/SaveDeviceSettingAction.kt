/*
 * Repository action that holds one device setting entity and inserts it through the repository's
 * device setting DAO when invoked.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity

class SaveDeviceSettingAction(
    private val deviceSettingEntity: DeviceSettingEntity
) : (HealthyRepository) -> Unit {
    override fun invoke(repository: HealthyRepository) {
        repository.qcDeviceSettingDao.insert(deviceSettingEntity)
    }
}
