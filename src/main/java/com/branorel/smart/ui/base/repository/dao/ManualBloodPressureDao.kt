/*
 * Room reads for manual blood pressure readings by date, date range or the ring's mac, with
 * BaseDao supplying the writes.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.BloodPressureManualEntity

@Dao
interface ManualBloodPressureDao : BaseDao<BloodPressureManualEntity> {
    // 根据 date 查询
    @Query("SELECT * FROM manual_blood_pressure_measurements WHERE measurement_date = :date LIMIT 1")
    fun findByDate(date: String): BloodPressureManualEntity?

    @Query("SELECT * FROM manual_blood_pressure_measurements WHERE mac = :mac ORDER BY measurement_timestamp DESC LIMIT 1")
    fun queryLatest(mac: String): BloodPressureManualEntity?

    @Query("SELECT * FROM manual_blood_pressure_measurements WHERE measurement_date BETWEEN :startDate AND :endDate ORDER BY measurement_timestamp DESC")
    fun queryByDate(startDate: String, endDate: String): List<BloodPressureManualEntity>

    /**
     * ORDER BY with neither ASC nor DESC sorts ascending, so one ring's readings of the day come
     * oldest first. queryByDate above and queryBetween below run the same newest-first range
     * query.
     */
    @Query("SELECT * FROM manual_blood_pressure_measurements WHERE mac = :mac AND measurement_date = :date ORDER BY measurement_timestamp")
    fun queryByUserAndDate(mac: String, date: String): List<BloodPressureManualEntity>

    // 查询时间区间之内的
    @Query("SELECT * FROM manual_blood_pressure_measurements WHERE measurement_date BETWEEN :startDate AND :endDate ORDER BY measurement_timestamp DESC")
    fun queryBetween(startDate: String, endDate: String): List<BloodPressureManualEntity>
}
