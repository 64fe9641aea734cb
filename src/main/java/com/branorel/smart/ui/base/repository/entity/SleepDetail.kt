package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One night of the ring's old sleep protocol, per device and date: the 15-minute slots that hold
 * sleep (index_str, comma-separated) and, at the same positions, their encoded quality
 * (type * 100000 + minutes * 1000 + status). sync is true once the server holds the day.
 */
@Entity(tableName = "sleep_detail", primaryKeys = ["device_address", "date_str"])
data class SleepDetail(
    @ColumnInfo(name = "device_address")
    var deviceAddress: String,
    @ColumnInfo(name = "date_str")
    var dateStr: String,
    @ColumnInfo(name = "intervar")
    var intervar: Int,
    @ColumnInfo(name = "index_str")
    var index_str: String,
    @ColumnInfo(name = "quality")
    var quality: String,
    @ColumnInfo(name = "sync")
    var sync: Boolean = false,
    @ColumnInfo(name = "last_sync_time")
    var lastSyncTime: Long = 0,
)
