package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One stress reading taken by hand; one row per device and timestamp (unix seconds).
 */
@Entity(primaryKeys = ["mac", "measurement_timestamp"], tableName = "manual_pressure_measurements")
class PressureManualEntity(
    @ColumnInfo("mac")
    var mac: String,
    @ColumnInfo("measurement_date")
    var dateStr: String,
    @ColumnInfo("pressure")
    var pressure: Int,
    @ColumnInfo("measurement_timestamp")
    var timestamp: Int
)
