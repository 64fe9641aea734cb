/*
 * Builds a block that stores a default DFUInformationBean, serialized by toJson2, as the DFU info
 * setting for a MAC.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.home.healthy.bean.DFUInformationBean
import kotlinx.coroutines.flow.FlowCollector

internal fun saveFirmwareInfo(
    repository: HealthyRepository,
    mac: String
): (FlowCollector<DFUInformationBean>) -> Unit = {
    repository.qcDeviceSettingDao.insert(
        DeviceSettingEntity(
            mac,
            "com.qcwxkjvip.DFUInfo",
            DFUInformationBean().toJson2()
        )
    )
}
