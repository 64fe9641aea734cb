/*
 * Room entity for single manual blood oxygen readings, keyed by mac and measurement timestamp. It
 * also carries upload state over from the stored reading, but only while the value is unchanged.
 */
package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.branorel.smart.ui.base.repository.dao.ManualBloodOxygenDao

@Entity(primaryKeys = ["mac","measurement_timestamp"], tableName = "manual_blood_oxygen_measurements")
class BloodOxygenManualEntity(
    @ColumnInfo("mac")
    var mac: String,
    @ColumnInfo("measurement_date")
    var dateStr: String,
    @ColumnInfo("blood_oxygen")
    var bloodOxygen: Int,
    @ColumnInfo("measurement_timestamp")
    var timestamp: Int,
    @ColumnInfo("isUploadServer")
    var isUploadServer:Boolean = false,
    @ColumnInfo("upload_server_unit_time")
    var uploadServerUnixTime:Int = 0,
    @ColumnInfo("measurement_type")
    var type: Int = 0
){

    /**
     * Only bloodOxygen decides equality; date, timestamp, type and upload fields are ignored.
     */
    fun dataEquals(other: Any?): Boolean {
        if (this === other) return true
        if (null == other || javaClass != other.javaClass) return false
        val that = other as BloodOxygenManualEntity
        if (bloodOxygen != that.bloodOxygen) return false

        return true
    }

    /**
     * Queries with timestamp and mac. Example: a stored uploaded reading of 97 keeps
     * isUploadServer true for a new 97 but clears it for 95. uploadServerUnixTime is copied either
     * way, and nothing changes when no stored row exists.
     */
    fun updateFromDatabase(dao: ManualBloodOxygenDao) {
        val typeDb = dao.findByTypeAndDate(timestamp,mac)
        typeDb?.let {
            isUploadServer = it.isUploadServer && dataEquals(it)
            uploadServerUnixTime = it.uploadServerUnixTime
        }
    }
}
