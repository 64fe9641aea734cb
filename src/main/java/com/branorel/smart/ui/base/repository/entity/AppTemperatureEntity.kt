package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One body temperature measured on request (°C), keyed by ring and time (unix seconds); dateStr
 * is its day (yyyy-MM-dd), type the kind of measurement the screen chose (0 by default).
 */
@Entity(tableName = "manual_temperature_measurements", primaryKeys = ["mac", "measurement_timestamp"])
data class AppTemperatureEntity(
    @ColumnInfo(name = "mac")
    var mac: String,
    @ColumnInfo(name = "measurement_date")
    var dateStr: String,
    @ColumnInfo(name = "measurement_timestamp")
    var timestamp: Int,
    @ColumnInfo(name = "temperature")
    var temperature: Float,
    @ColumnInfo(name = "measurement_type")
    var type: Int = 0,
)
