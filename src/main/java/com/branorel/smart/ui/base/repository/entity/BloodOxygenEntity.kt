package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.branorel.smart.ui.base.repository.dao.QcBloodOxygenDao

/**
 * One row per device and day, keyed by device address and date string.
 */
@Entity(primaryKeys = ["device_address", "date_str"], tableName = "blood_oxygen")
class BloodOxygenEntity(
    @ColumnInfo("device_address")
    var deviceAddress: String,
    @ColumnInfo("date_str")
    var dateStr: String,
    @ColumnInfo("min_array")
    var minArray: String,
    @ColumnInfo("max_array")
    var maxArray: String,
    @ColumnInfo("unix_time")
    var unixTime: Long,
    @ColumnInfo("sync")
    var sync: Boolean,
    @ColumnInfo("last_sync_time")
    var lastSyncTime: Long,
    @ColumnInfo("isUploadServer")
    var isUploadServer:Boolean = false,
    @ColumnInfo("upload_server_unit_time")
    var uploadServerUnixTime:Int = 0
){

    /**
     * Compares only the min and max arrays; timestamps and upload state are ignored.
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
     * Keeps the upload flag only if the stored row was uploaded and its min and max arrays are
     * unchanged; otherwise the row is marked for upload again. With no stored row, both fields are
     * left as they are.
     */
    fun updateFromDatabase(dao: QcBloodOxygenDao) {
        val typeDb = dao.findLatestInRange(deviceAddress,dateStr)
        typeDb?.let {
            isUploadServer = it.isUploadServer && dataEquals(it)
            uploadServerUnixTime = it.uploadServerUnixTime
        }
    }
}
