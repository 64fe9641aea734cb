/*
 * Reads one ring's blood pressure rows from blood_pressure, always filtered by device_address and
 * ordered by unix_time. Writes go through the inherited BaseDao methods.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.BloodPressureEntity

/**
 * The ring's blood pressure readings of one device; times are unix seconds, ranges inclusive.
 */
@Dao
interface QcBloodPressureDao : BaseDao<BloodPressureEntity> {
    /**
     * Room binds these parameters by name, so the order (start, mac, end) matters only to callers
     * passing positional arguments. If start is greater than end, BETWEEN matches nothing and the
     * result is null.
     */
    @Query("SELECT * FROM blood_pressure WHERE device_address = :mac AND unix_time BETWEEN :start AND :end ORDER BY unix_time LIMIT 1")
    fun queryFirstInRange(start: Long, mac: String, end: Long): BloodPressureEntity?

    @Query("SELECT * FROM blood_pressure WHERE device_address = :mac ORDER BY unix_time DESC LIMIT 1")
    fun queryLast(mac: String): BloodPressureEntity?

    @Query("SELECT * FROM blood_pressure WHERE device_address = :mac AND unix_time BETWEEN :start AND :end ORDER BY unix_time")
    fun queryListInRange(start: Long, mac: String, end: Long): List<BloodPressureEntity>

    /**
     * The >= keeps a reading exactly at time. With time 0, every reading of the device comes back,
     * oldest first.
     */
    @Query("SELECT * FROM blood_pressure WHERE device_address = :mac AND unix_time >= :time ORDER BY unix_time")
    fun queryAfterTime(time: Long, mac: String): List<BloodPressureEntity>
}
