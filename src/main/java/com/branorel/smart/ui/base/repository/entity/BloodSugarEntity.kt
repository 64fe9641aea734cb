package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

// 血糖数据表
@Entity(tableName = "blood_sugar", primaryKeys = ["device_address", "date_str"])
class BloodSugarEntity(
    @ColumnInfo(name = "device_address")
    var deviceAddress: String,
    @ColumnInfo(name = "date_str")
    var dateStr: String,
    @ColumnInfo(name = "min_array")
    var minArray: String,
    @ColumnInfo(name = "max_array")
    var maxArray: String,
    @ColumnInfo(name = "unix_time")
    var unixTime: Long,
    @ColumnInfo(name = "sync")
    var sync: Boolean,
    @ColumnInfo(name = "last_sync_time")
    var lastSyncTime: Long
)
