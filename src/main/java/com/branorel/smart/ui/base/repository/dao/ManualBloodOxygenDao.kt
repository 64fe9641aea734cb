/*
 * Room reads and a delete for manual blood oxygen readings, filtered by measurement_date,
 * measurement_type or the ring's mac. Date ranges use BETWEEN on the date strings, which is
 * inclusive at both ends and compares text. Range reads therefore only work when every stored date
 * and every argument share one fixed-width format. Reads come back ordered by
 * measurement_timestamp, newest first or oldest first depending on the method.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.BloodOxygenManualEntity

@Dao
interface ManualBloodOxygenDao : BaseDao<BloodOxygenManualEntity> {
    // 根据 date 查询
    @Query("SELECT * FROM manual_blood_oxygen_measurements WHERE measurement_date = :date")
    fun findByDate(date: String): BloodOxygenManualEntity?

    // 查询时间区间之内的
    @Query("SELECT * FROM manual_blood_oxygen_measurements WHERE measurement_date BETWEEN :startDate AND :endDate ORDER BY measurement_timestamp DESC")
    fun queryBetween(startDate: String, endDate: String): List<BloodOxygenManualEntity>

    /**
     * LIMIT 1 without ORDER BY returns one matching row, and SQLite does not fix which one.
     * countByTypeAndDate below counts the same kind of rows over a date range.
     */
    @Query("SELECT * FROM manual_blood_oxygen_measurements WHERE measurement_type = :type AND measurement_date = :date LIMIT 1")
    fun findByTypeAndDate(type: Int, date: String): BloodOxygenManualEntity?

    @Query("SELECT COUNT(*) FROM manual_blood_oxygen_measurements WHERE measurement_type = :type AND measurement_date BETWEEN :startDate AND :endDate")
    fun countByTypeAndDate(type: Int, startDate: String, endDate: String): Int

    /**
     * Covers the same range as queryBetween but oldest first, for callers that walk readings in
     * time order.
     */
    @Query("SELECT * FROM manual_blood_oxygen_measurements WHERE measurement_date BETWEEN :startDate AND :endDate ORDER BY measurement_timestamp ASC")
    fun queryByDate(startDate: String, endDate: String): List<BloodOxygenManualEntity>

    /**
     * Combines the type filter with the inclusive date range and returns rows oldest first.
     */
    @Query("SELECT * FROM manual_blood_oxygen_measurements WHERE measurement_type = :type AND measurement_date BETWEEN :startDate AND :endDate ORDER BY measurement_timestamp ASC")
    fun queryByDateRange(type: String, startDate: String, endDate: String): List<BloodOxygenManualEntity>

    /** The readings of one ring on one day, oldest first. */
    @Query("SELECT * FROM manual_blood_oxygen_measurements WHERE mac = :mac AND measurement_date = :date ORDER BY measurement_timestamp ASC")
    fun queryByMacAndDate(mac: String, date: String): List<BloodOxygenManualEntity>

    /**
     * Works like queryByMacAndDate but over an inclusive range of dates.
     */
    @Query("SELECT * FROM manual_blood_oxygen_measurements WHERE mac = :mac AND measurement_date BETWEEN :startDate AND :endDate ORDER BY measurement_timestamp ASC")
    fun queryByMacBetween(mac: String, startDate: String, endDate: String): List<BloodOxygenManualEntity>

    /** The ring's latest reading. */
    @Query("SELECT * FROM manual_blood_oxygen_measurements WHERE mac = :mac ORDER BY measurement_timestamp DESC LIMIT 1")
    fun findByDeviceAddress(mac: String?): BloodOxygenManualEntity?

    /** Drops the ring's readings of the day taken no later than time (unix seconds). */
    @Query("DELETE FROM manual_blood_oxygen_measurements WHERE mac = :mac AND measurement_date = :date AND measurement_timestamp <= :time")
    fun deleteByDate(time: Int, mac: String, date: String)
}
