package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Composite key on mac and timestamp: a second reading from the same device at the same timestamp
 * collides with the first rather than adding a row.
 */
@Entity(tableName = "blood_pressure_manual", primaryKeys = ["mac", "timestamp"])
class BloodPressureManualEntity(
    @ColumnInfo(name = "mac")
    var mac: String,
    @ColumnInfo(name = "date_str")
    var dateStr: String,
    @ColumnInfo(name = "sbp")
    var sbp: Int,
    @ColumnInfo(name = "dbp")
    var dbp: Int,
    @ColumnInfo(name = "timestamp")
    var timestamp: Int
)
