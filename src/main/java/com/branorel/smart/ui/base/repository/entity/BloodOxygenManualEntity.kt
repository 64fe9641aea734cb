package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.branorel.smart.ui.base.repository.dao.ManualBloodOxygenDao

/**
 * One row per device and timestamp, so each manual reading is stored separately.
 */
@Entity(primaryKeys = ["mac","timestamp"], tableName = "blood_oxygen_manual")
class BloodOxygenManualEntity(
    @ColumnInfo("mac")
    var mac: String,
    @ColumnInfo("date_str")
    var dateStr: String,
    @ColumnInfo("blood_oxygen")
    var bloodOxygen: Int,
    @ColumnInfo("timestamp")
    var timestamp: Int,
    @ColumnInfo("isUploadServer")
    var isUploadServer:Boolean = false,
    @ColumnInfo("upload_server_unit_time")
    var uploadServerUnixTime:Int = 0
){

    /**
     * Only the blood oxygen value counts; date and upload fields are ignored.
     */
    fun dataEquals(other: Any?): Boolean {
        if (this === other) return true
        if (null == other || javaClass != other.javaClass) return false
        val that = other as BloodOxygenManualEntity
        if (bloodOxygen != that.bloodOxygen) return false

        return true
    }

    /**
     * The upload flag stays set only if the stored reading was uploaded and has the same value.
     * With no stored row, nothing changes.
     */
    fun updateFromDatabase(dao: ManualBloodOxygenDao) {
        val typeDb = dao.findByTypeAndDate(timestamp,mac)
        typeDb?.let {
            isUploadServer = it.isUploadServer && dataEquals(it)
            uploadServerUnixTime = it.uploadServerUnixTime
        }
    }
}
