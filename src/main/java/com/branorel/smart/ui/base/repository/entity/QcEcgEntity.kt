package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One ECG measurement of a ring: when it was taken (unix seconds and its day), the result type
 * (1 to 4, see EcgViewModel.getTypeText), the average heart rate and the samples as one string.
 * A device keeps one row per start time.
 */
@Entity(tableName = "qc_ecg", primaryKeys = ["device_address", "unix_time"])
data class QcEcgEntity(
    @ColumnInfo(name = "device_address") var deviceAddress: String,
    @ColumnInfo(name = "date_str") var dateStr: String,
    @ColumnInfo(name = "type") var type: Int,
    @ColumnInfo(name = "data_list") var dataList: String,
    @ColumnInfo(name = "unix_time") var unixTime: Long,
    @ColumnInfo(name = "avg_heart") var avgHeart: Int,
)
