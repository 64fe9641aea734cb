/*
 * Reads and deletes ECG rows by device_address, narrowed by type or by an exact unix_time. The
 * calls are not suspend, so each one blocks the calling thread.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.QcEcgEntity

/** The ECG measurements, newest first. */
@Dao
interface QcEcgDao {
    /**
     * REPLACE overwrites a row whose key already exists instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: QcEcgEntity)

    /**
     * Returns an empty list when the device has no measurements.
     */
    @Query("SELECT * FROM qc_ecg WHERE device_address = :deviceAddress ORDER BY unix_time DESC")
    fun queryAllByDevice(deviceAddress: String): List<QcEcgEntity>

    /**
     * Matches type as an integer against the type column.
     */
    @Query("SELECT * FROM qc_ecg WHERE type = :type AND device_address = :deviceAddress ORDER BY unix_time DESC")
    fun queryByType(type: Int, deviceAddress: String): List<QcEcgEntity>

    /**
     * Matches unix_time exactly, so the caller must pass the same unit that was stored. The result
     * is null when no row matches.
     */
    @Query("SELECT * FROM qc_ecg WHERE device_address = :deviceAddress AND unix_time = :unixTime LIMIT 1")
    fun queryByUnixTime(deviceAddress: String, unixTime: Long): QcEcgEntity?

    @Query("SELECT * FROM qc_ecg WHERE device_address = :deviceAddress ORDER BY unix_time DESC LIMIT 1")
    fun queryLast(deviceAddress: String): QcEcgEntity?

    @Query("DELETE FROM qc_ecg WHERE unix_time = :unixTime AND device_address = :deviceAddress")
    fun deleteByDeviceAndDate(unixTime: Long, deviceAddress: String)

    /**
     * userId is bound to device_address, so this removes every ECG row of that device.
     */
    @Query("DELETE FROM qc_ecg WHERE device_address = :userId")
    fun deleteByUserId(userId: String)
}
