/*
 * Declares Room queries over the blood_oxygen table, which is keyed by device address and a date
 * string, plus one read of manual_blood_oxygen_measurements. Room generates each method's
 * implementation from the SQL in its annotation.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.BloodOxygenEntity
import com.branorel.smart.ui.base.repository.entity.BloodOxygenManualEntity

@Dao
interface QcBloodOxygenDao : BaseDao<BloodOxygenEntity> {

    /**
     * count(*) always yields a single row, so the result is the number of rows matching type,
     * device and date exactly. A null device or date binds NULL, matches nothing under "=", and
     * gives 0.
     */
    @Query("SELECT count(*) FROM blood_oxygen where type =:type AND dev_address =:deviceAddress AND date_in_time =:date ORDER BY id DESC LIMIT 1")
    fun countByDeviceInRange(type: Int, deviceAddress: String?, date: String?): Int

    @Query("SELECT * FROM blood_oxygen WHERE updated_at >= :timestamp AND dev_address = :deviceAddress")
    fun getSince(timestamp: Long, deviceAddress: String): List<BloodOxygenEntity>

    /**
     * date_in_time is compared as text. The newest day comes first only when every date is written
     * in the same fixed-width format.
     */
    @Query("SELECT * FROM blood_oxygen where dev_address =:deviceAddress order by date_in_time DESC LIMIT 1")
    fun findByDeviceAddress(deviceAddress: String?): BloodOxygenEntity?

    @Query("SELECT * FROM blood_oxygen where dev_address =:deviceAddress and date_in_time =:date order by time DESC LIMIT 1")
    fun findLatestInRange(deviceAddress: String?, date: String?): BloodOxygenEntity?

    @Query("select * from blood_oxygen where dev_address=:deviceAddress and date_in_time >= :startDate and date_in_time <= :endDate order by date_in_time asc")
    fun queryByDateRange(deviceAddress: String?, startDate: String?, endDate: String?): List<BloodOxygenEntity>

    /** The manual readings of one ring on one day, oldest first. */
    @Query("SELECT * FROM manual_blood_oxygen_measurements WHERE mac = :address AND measurement_date = :date ORDER BY measurement_timestamp ASC")
    fun queryManualList(address: String, date: String): List<BloodOxygenManualEntity>

    /** Drops the day once uploaded, when it was stored no later than time (unix seconds). */
    @Query("DELETE FROM blood_oxygen WHERE dev_address = :address AND date_in_time = :date AND updated_at <= :time")
    fun deleteByDate(time: Int, address: String, date: String)

    /**
     * Reads every device's rows whose isUploadServer is still 0.
     */
    @Query("SELECT * FROM blood_oxygen WHERE isUploadServer = 0")
    fun queryNotUploaded(): List<BloodOxygenEntity>
}
