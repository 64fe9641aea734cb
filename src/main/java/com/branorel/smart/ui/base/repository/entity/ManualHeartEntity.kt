package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The heart rates a ring measured on request on one day, as a JSON list of
 * ManualHeartRate.DetailBean (minute of day, value).
 */
@Entity(tableName = "manual_heart", primaryKeys = ["device_address", "date_str"])
data class ManualHeartEntity(
    @ColumnInfo(name = "device_address")
    var deviceAddress: String,
    @ColumnInfo(name = "date_str")
    var dateStr: String,
    @ColumnInfo(name = "content")
    var content: String,
    @ColumnInfo(name = "save_time")
    var currentTime: Long = System.currentTimeMillis() / 1000,
    /** Whether the friends health upload has sent this row's day. */
    @ColumnInfo(name = "isUploadServer")
    var isUploadServer: Boolean = false,
)
