/*
 * Room table device_setting holding one content string for each pair of mac and setting_action.
 * All fields are val, so a change requires a new instance.
 */
package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "device_setting", primaryKeys = ["mac","setting_action"])
data class DeviceSettingEntity(
    @ColumnInfo(name = "mac") val mac: String,
    @ColumnInfo(name = "setting_action") val settingAction: String,
    @ColumnInfo(name = "content") val content: String
)
