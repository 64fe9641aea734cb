package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One heart rate measured from the app (a measurement round started on the phone), keyed by ring
 * and time (unix seconds); measurement_date is its day (yyyy-MM-dd).
 */
@Entity(tableName = "manual_heart_rate_measurements", primaryKeys = ["device_address", "measurement_timestamp"])
data class AppHeartEntity(
    @ColumnInfo(name = "device_address")
    var deviceAddress: String,
    @ColumnInfo(name = "measurement_date")
    var date: String,
    @ColumnInfo(name = "measurement_timestamp")
    var timestamp: Long,
    @ColumnInfo(name = "heart_rate")
    var heartRate: Int,
    @ColumnInfo(name = "measurement_type")
    var type: Int = 0,
    @ColumnInfo(name = "save_time")
    var currentTime: Long = System.currentTimeMillis() / 1000,
    /** Whether the friends health upload has sent this row's day. */
    @ColumnInfo(name = "isUploadServer")
    var isUploadServer: Boolean = false,
)
