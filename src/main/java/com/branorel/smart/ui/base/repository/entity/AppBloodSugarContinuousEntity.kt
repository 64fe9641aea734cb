package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The lowest and highest hand-taken blood sugar of one hour (measurement_type) of a day.
 */
@Entity(primaryKeys = ["mac", "measurement_date", "measurement_type"], tableName = "manual_glucose_continuous_measurements")
class AppBloodSugarContinuousEntity(
    @ColumnInfo("mac")
    var mac: String,
    @ColumnInfo("measurement_date")
    var dateStr: String,
    @ColumnInfo("measurement_timestamp")
    var timestamp: Int,
    @ColumnInfo("min_sugar")
    var minSugar: Int,
    @ColumnInfo("max_sugar")
    var maxSugar: Int,
    @ColumnInfo("measurement_type")
    var type: Int
)
