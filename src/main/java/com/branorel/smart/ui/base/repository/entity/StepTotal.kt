/*
 * Room entity storing one daily step, distance and calorie total per device, plus whether it was
 * uploaded; updateFromDatabase reconciles those upload fields with the row already stored under
 * the same key.
 */
package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.branorel.smart.ui.base.repository.dao.QcStepTotalDao

@Entity(tableName = "step_total",primaryKeys = ["device_address","date_str"])
data class StepTotal (

    @ColumnInfo(name = "device_address")
    var deviceAddress: String,

    @ColumnInfo(name = "date_str")
    var dateStr: String,
    @ColumnInfo(name = "step")
    var step: Int,
    @ColumnInfo(name = "distance")
    var distance: Int,
    @ColumnInfo(name = "calorie")
    var carolie: Int,
    @ColumnInfo(name = "unix_time")
    var unixTime: Int,
    @ColumnInfo(name = "isUploadServer")
    var isUploadServer: Boolean = false,
    @ColumnInfo(name = "upload_server_unit_time")
    var uploadServerUnixTime: Int = 0
){
    /**
     * Compares only step, distance and calorie, ignoring the key, unixTime and upload fields that
     * the generated equals would include.
     */
    fun dataEquals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StepTotal

        if (step != other.step) return false
        if (distance != other.distance) return false
        if (carolie != other.carolie) return false

        return true
    }

    // Keeps the stored upload flag only while step, distance and calorie are unchanged
    fun updateFromDatabase(
        dao: QcStepTotalDao
    ) {
        val entity   = dao.queryStepTotal(
            dateStr, deviceAddress
        )
        if (entity != null) {
            // Example: stored row uploaded with step 100 while this copy has step 120, so the flag
            // becomes false; with no stored row both upload fields stay as given.
            isUploadServer = entity.isUploadServer && this.dataEquals(
                entity
            )
            uploadServerUnixTime = entity.uploadServerUnixTime
        }
    }

}
