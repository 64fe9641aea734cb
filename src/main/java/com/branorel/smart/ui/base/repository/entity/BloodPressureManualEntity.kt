/*
 * Defines a Room table row for a manually entered sbp and dbp reading, tied to a mac, a date
 * string and an integer timestamp.
 */
package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key allows one row per mac and timestamp pair, so rows may share a
 * measurement_date.
 */
@Entity(tableName = "manual_blood_pressure_measurements", primaryKeys = ["mac", "measurement_timestamp"])
class BloodPressureManualEntity(
    @ColumnInfo(name = "mac")
    var mac: String,
    @ColumnInfo(name = "measurement_date")
    var dateStr: String,
    @ColumnInfo(name = "sbp")
    var sbp: Int,
    @ColumnInfo(name = "dbp")
    var dbp: Int,
    @ColumnInfo(name = "measurement_timestamp")
    var timestamp: Int
)
