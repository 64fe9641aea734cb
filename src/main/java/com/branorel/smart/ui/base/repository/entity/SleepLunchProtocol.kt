package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The ring's nap of one day (new sleep protocol), per device and date: the nap's sleep segments
 * (detail JSON), its start and end (lunchSt, lunchEt), the naps of the day (lunchList JSON), and
 * whether the server holds it.
 */
@Entity(tableName = "sleep_lunch_protocol", primaryKeys = ["device_address", "date_str"])
data class SleepLunchProtocol(
    @ColumnInfo(name = "device_address")
    var deviceAddress: String,
    @ColumnInfo(name = "date_str")
    var dateStr: String,
    @ColumnInfo(name = "detail")
    var detail: String,
    @ColumnInfo(name = "lunch_st")
    var lunchSt: Int,
    @ColumnInfo(name = "lunch_et")
    var lunchEt: Int,
    @ColumnInfo(name = "sync")
    var sync: Boolean,
    @ColumnInfo(name = "last_sync_time")
    var lastSyncTime: Long,
    @ColumnInfo(name = "lunch_list")
    var lunchList: String = "",
    /** Whether the friends health upload has sent this row's day. */
    @ColumnInfo(name = "isUploadServer")
    var isUploadServer: Boolean = false,
)
