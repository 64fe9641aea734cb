package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One blood pressure reading of the ring (or fetched back from the server); one row per device and
 * time (unix seconds). sync tells whether it reached the server.
 */
@Entity(tableName = "blood_pressure", primaryKeys = ["device_address", "unix_time"])
class BloodPressureEntity(
    @ColumnInfo(name = "device_address")
    var deviceAddress: String,
    @ColumnInfo(name = "unix_time")
    var unixTime: Long,
    @ColumnInfo(name = "sbp")
    var sbp: Int,
    @ColumnInfo(name = "dbp")
    var dbp: Int,
    @ColumnInfo(name = "sync")
    var sync: Boolean,
    @ColumnInfo(name = "last_sync_time")
    var lastSyncTime: Long
)
