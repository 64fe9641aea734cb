package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One day of interval heart rates of one ring: the slots that have a reading (index_str,
 * comma-separated, each slot [intervar] minutes long) and, at the same positions, their values.
 * unixTime is the day's midnight; upload is true once the server holds the day; currentTime is
 * when it was stored (unix seconds).
 */
@Entity(tableName = "heart_rate_detail", primaryKeys = ["device_address", "date_str"])
data class HeartRateDetail(
    @ColumnInfo(name = "device_address")
    var deviceAddress: String,
    @ColumnInfo(name = "date_str")
    var dateStr: String,
    @ColumnInfo(name = "intervar")
    var intervar: Int,
    @ColumnInfo(name = "index_str")
    var index_str: String,
    @ColumnInfo(name = "value")
    var value: String,
    @ColumnInfo(name = "unix_time")
    var unixTime: Long,
    @ColumnInfo(name = "upload")
    var upload: Boolean = false,
    @ColumnInfo(name = "save_time")
    var currentTime: Long = 0,
    /** Whether the friends health upload has sent this row's day. */
    @ColumnInfo(name = "isUploadServer")
    var isUploadServer: Boolean = false,
) {
    /** When the ring's day was last read and stored (unix seconds), as the history sync reads it. */
    val lastSyncTime: Long get() = currentTime

    /** Marks the day as held by the server (`upload`), as `UploadNotUpDetailsAction` sets it. */
    fun setSync(sync: Boolean) {
        upload = sync
    }
}
