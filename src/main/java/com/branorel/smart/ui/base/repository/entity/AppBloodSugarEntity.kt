package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One blood sugar reading taken by hand; one row per device and timestamp.
 */
@Entity(primaryKeys = ["mac", "measurement_timestamp"], tableName = "manual_glucose_measurements")
class AppBloodSugarEntity(
    @ColumnInfo("mac")
    var mac: String,
    @ColumnInfo("measurement_date")
    var dateStr: String,
    @ColumnInfo("measurement_timestamp")
    var timestamp: Int,
    @ColumnInfo("blood_sugar")
    var bloodSugar: Int
)
