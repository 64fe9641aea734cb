/*
 * Reads and writes a device's watch-face market version setting, keyed by its mac and a fixed
 * setting key, and emits the result into a flow collector. The error path stores a fallback under
 * that same key.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.home.healthy.bean.WatchFaceVersionBean

import kotlinx.coroutines.flow.FlowCollector

public suspend fun HealthyRepository.emitMarketVersionEntity(mac: String, collector: FlowCollector<DeviceSettingEntity>): Unit {
    // The error path below writes to this same key, so any stored fallback is what this lookup
    // returns later.
    val marketVersionEntity = qcDeviceSettingDao.querySetting(mac, "com.qcwxkjvip.WatchFaceMarketVersion")
    // If no row exists for this mac, the `!!` throws a NullPointerException and nothing is
    // emitted.
    collector.emit(marketVersionEntity!!)
}

// On failure, stores a version of "0" in the background and emits it.
public suspend fun HealthyRepository.emitWatchFaceVersionOnError(mac: String, collector: FlowCollector<WatchFaceVersionBean>): Unit {
    collector.ktxRunOnBgSingle {
        // The row content is the bean serialized as JSON: the hardware version plus version "0".
        qcDeviceSettingDao.insert(DeviceSettingEntity(mac, "com.qcwxkjvip.WatchFaceMarketVersion",
                WatchFaceVersionBean(UserConfig.instance!!.hardwareVersion, "0").toJson()))
    }
    val version = UserConfig.instance!!.hardwareVersion
    // Emits the same hardware version and "0" that were written to the stored row.
    collector.emit(WatchFaceVersionBean(version, "0"))
}
