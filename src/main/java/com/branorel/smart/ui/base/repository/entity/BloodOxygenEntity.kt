/*
 * Room entity for daily blood oxygen data, plus a merge step that carries upload state over from
 * the stored row. The upload flag survives only while the hourly arrays match the stored ones.
 */
package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.branorel.smart.ui.base.repository.dao.QcBloodOxygenDao

/**
 * One row per device and day, keyed by device address and date string: the lowest and highest
 * value of each hour (minArray, maxArray: JSON lists of 24), unixTime the day's midnight.
 */
@Entity(primaryKeys = ["dev_address", "date_in_time"], tableName = "blood_oxygen")
class BloodOxygenEntity(
    @ColumnInfo("dev_address")
    var deviceAddress: String,
    @ColumnInfo("date_in_time")
    var dateStr: String,
    @ColumnInfo("min_array")
    var minArray: String,
    @ColumnInfo("max_array")
    var maxArray: String,
    @ColumnInfo("time")
    var unixTime: Long,
    @ColumnInfo("sync")
    var sync: Boolean,
    @ColumnInfo("updated_at")
    var lastSyncTime: Long,
    @ColumnInfo("isUploadServer")
    var isUploadServer:Boolean = false,
    @ColumnInfo("upload_server_unit_time")
    var uploadServerUnixTime:Int = 0,
    @ColumnInfo("type")
    var type: Int = 0,
    @ColumnInfo("id")
    var id: Int = 0
){

    /**
     * Compares only minArray and maxArray; address, date, times and flags are ignored, and a
     * subclass instance never matches.
     */
    fun dataEquals(other: Any?): Boolean {
        if (this === other) return true
        if (null == other || javaClass != other.javaClass) return false
        val that = other as BloodOxygenEntity
        if (minArray != that.minArray) return false
        if (maxArray != that.maxArray) return false

        return true
    }

    /**
     * Looks up the stored row for this device and date. If none is found, nothing changes. If one
     * is found, uploadServerUnixTime is copied in every case, while isUploadServer stays true only
     * when the stored row was uploaded and its arrays match. Example: a stored uploaded row with
     * different maxArray leaves this row marked not uploaded.
     */
    fun updateFromDatabase(dao: QcBloodOxygenDao) {
        val typeDb = dao.findLatestInRange(deviceAddress,dateStr)
        typeDb?.let {
            isUploadServer = it.isUploadServer && dataEquals(it)
            uploadServerUnixTime = it.uploadServerUnixTime
        }
    }
}
