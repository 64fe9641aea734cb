package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore

/**
 * One day of steps of one ring: the 15-minute slots that have data (index_str, comma-separated)
 * and, at the same positions, their counts, distances and calories. sync is true once the server
 * holds the day; lastSyncDate is when it was stored.
 */
@Entity(tableName = "step_detail", primaryKeys = ["device_address", "date_str"])
data class StepDetail(
    @ColumnInfo(name = "device_address")
    var deviceAddress: String,
    @ColumnInfo(name = "date_str")
    var dateStr: String,
    @ColumnInfo(name = "intervar")
    var intervar: Int,
    @ColumnInfo(name = "total_active_time")
    var totalActiveTime: Int,
    @ColumnInfo(name = "index_str")
    var index_str: String,
    @ColumnInfo(name = "counts")
    var counts: String,
    @ColumnInfo(name = "miles")
    var miles: String,
    @ColumnInfo(name = "calories")
    var calories: String,
    @ColumnInfo(name = "sync")
    var sync: Boolean = false,
    @ColumnInfo(name = "last_sync_date")
    var lastSyncDate: Long = 0,
) {
    @get:Ignore
    val isSync: Boolean get() = sync
}
