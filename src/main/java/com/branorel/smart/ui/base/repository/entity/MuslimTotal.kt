package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The day's prayer count of one ring, with the day's midnight (unix seconds).
 */
@Entity(tableName = "muslim_total", primaryKeys = ["device_address", "date_str"])
class MuslimTotal(
    @ColumnInfo(name = "device_address")
    var deviceAddress: String,
    @ColumnInfo(name = "date_str")
    var dateStr: String,
    @ColumnInfo(name = "count")
    var count: Int,
    @ColumnInfo(name = "unix_time")
    var unixTime: Int
)
