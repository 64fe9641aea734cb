package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity

/**
 * The stored settings of each ring: one content (JSON) per address and setting action.
 */
@Dao
interface DeviceSettingDao : BaseDao<DeviceSettingEntity> {
    @Query("SELECT * FROM device_setting WHERE mac = :mac AND setting_action = :action LIMIT 1")
    fun querySetting(mac: String, action: String): DeviceSettingEntity?

    @Query("SELECT * FROM device_setting WHERE mac = :mac AND setting_action = :key LIMIT 1")
    fun queryByMacAndKey(mac: String, key: String): DeviceSettingEntity
}
