package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One workout of one ring: its start (unix seconds) and day, kind, length (seconds), distance,
 * calories and steps, the heart rate of each minute (rateValue, comma-separated) and their
 * average; sync is true once the server holds it.
 */
@Entity(tableName = "sport_plus_detail", primaryKeys = ["device_address", "start_time"])
data class SportPlusDetail(
    @ColumnInfo(name = "device_address")
    var deviceAddress: String,
    @ColumnInfo(name = "date_str")
    var dateStr: String,
    @ColumnInfo(name = "start_time")
    var startTime: Long,
    @ColumnInfo(name = "sport_type")
    var sportType: Int,
    @ColumnInfo(name = "duration")
    var duration: Int,
    @ColumnInfo(name = "distance")
    var distance: Float,
    @ColumnInfo(name = "calories")
    var calories: Float,
    @ColumnInfo(name = "steps")
    var steps: Int,
    @ColumnInfo(name = "rate_value")
    var rateValue: String,
    @ColumnInfo(name = "avg_rate")
    var avgRate: Int,
    @ColumnInfo(name = "sync")
    var sync: Boolean = false,
)
