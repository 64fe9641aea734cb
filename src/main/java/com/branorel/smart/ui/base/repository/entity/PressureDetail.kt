package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One day of the ring's stress readings: the slots of the day that hold a reading (index_str,
 * comma-separated, each slot [range] minutes long) and, at the same positions, their values.
 */
@Entity(tableName = "pressure_detail", primaryKeys = ["device_address", "date_str"])
class PressureDetail(
    @ColumnInfo(name = "device_address")
    var deviceAddress: String,
    @ColumnInfo(name = "date_str")
    var dateStr: String,
    @ColumnInfo(name = "range")
    var range: Int,
    @ColumnInfo(name = "index_str")
    var index_str: String,
    @ColumnInfo(name = "value")
    var value: String,
    @ColumnInfo(name = "unix_time")
    var unixTime: Long,
    @ColumnInfo(name = "upload")
    var upload: Boolean,
    @ColumnInfo(name = "save_time")
    var currentTime: Long
) {
    /** The slot length in minutes, as the readers name it. */
    val intervar: Int get() = range

    /** When the row was stored (unix seconds), as the readers name it. */
    val lastSyncTime: Long get() = currentTime
}
