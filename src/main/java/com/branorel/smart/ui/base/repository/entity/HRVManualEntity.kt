package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One HRV reading taken by hand; one row per device and timestamp (unix seconds).
 */
@Entity(primaryKeys = ["mac", "measurement_timestamp"], tableName = "manual_hrv_measurements")
class HRVManualEntity(
    @ColumnInfo("mac")
    var mac: String,
    @ColumnInfo("measurement_date")
    var dateStr: String,
    @ColumnInfo("hrv")
    var hrv: Int,
    @ColumnInfo("measurement_timestamp")
    var timestamp: Int
)
