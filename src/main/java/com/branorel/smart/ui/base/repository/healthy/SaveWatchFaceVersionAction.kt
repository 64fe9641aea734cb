/*
 * Serializes a watch face version bean to JSON and stores it as a device setting row. The row is
 * keyed by the current device address and a fixed setting name.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.home.healthy.bean.WatchFaceVersionBean

class SaveWatchFaceVersionAction(
    private val watchFaceBean: WatchFaceVersionBean
): (HealthyRepository) -> Unit {
    override fun invoke(repository: HealthyRepository) {
        // The double bang throws if UserConfig.instance is null, so this action needs the user
        // config to be set up first.
        val address = UserConfig.instance!!.deviceAddress
        val dataList = watchFaceBean.toJson2()
        val qcDeviceSettingEntity = DeviceSettingEntity(
            address,
            "com.qcwxkjvip.WatchFaceMarketVersion",
            dataList)
        repository.qcDeviceSettingDao.insert(qcDeviceSettingEntity)
    }
}
