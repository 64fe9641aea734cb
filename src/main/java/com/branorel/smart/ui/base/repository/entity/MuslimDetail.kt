package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One day of the ring's prayer counts: the slots of the day (index_str, comma-separated, each
 * [range] minutes long) and, at the same positions, the counts taken in them.
 */
@Entity(tableName = "muslim_detail", primaryKeys = ["device_address", "date_str"])
class MuslimDetail(
    @ColumnInfo(name = "device_address")
    var deviceAddress: String,
    @ColumnInfo(name = "date_str")
    var dateStr: String,
    @ColumnInfo(name = "range")
    var range: Int,
    @ColumnInfo(name = "index_str")
    var index_str: String,
    @ColumnInfo(name = "counts")
    var counts: String,
    @ColumnInfo(name = "unix_time")
    var unixTime: Long,
    @ColumnInfo(name = "upload")
    var upload: Boolean,
    @ColumnInfo(name = "last_sync_time")
    var lastSyncTime: Long
)
