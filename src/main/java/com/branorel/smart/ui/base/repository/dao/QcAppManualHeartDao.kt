/*
 * Room reads and a delete for manual heart rate readings, filtered by measurement_date,
 * measurement_type and device_address. Date ranges use BETWEEN, which is inclusive at both ends.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.AppHeartEntity

@Dao
interface QcAppManualHeartDao: BaseDao<AppHeartEntity> {
    /**
     * There is no LIMIT here, so when a date has several readings Room maps only the first row of
     * the result into the single return value.
     */
    @Query("SELECT * FROM manual_heart_rate_measurements WHERE measurement_date = :date")
    fun findByDate(date: String): AppHeartEntity?

    // 查询时间区间之内的
    @Query("SELECT * FROM manual_heart_rate_measurements WHERE measurement_date BETWEEN :startDate AND :endDate ORDER BY measurement_timestamp DESC")
    fun queryBetween(startDate: String, endDate: String): List<AppHeartEntity>

    /**
     * Returns one row of that type on that day with no ordering, while findByDateAndType below
     * takes the newest by timestamp.
     */
    @Query("SELECT * FROM manual_heart_rate_measurements WHERE measurement_type = :type AND measurement_date = :date LIMIT 1")
    fun findByTypeAndDate(type: Int, date: String): AppHeartEntity?

    @Query("SELECT COUNT(*) FROM manual_heart_rate_measurements WHERE measurement_type = :type AND measurement_date BETWEEN :startDate AND :endDate")
    fun countByTypeAndDate(type: Int, startDate: String, endDate: String): Int

    /**
     * Returns rows oldest first, unlike queryBetween above, which returns the same range newest
     * first.
     */
    @Query("SELECT * FROM manual_heart_rate_measurements WHERE measurement_date BETWEEN :startDate AND :endDate ORDER BY measurement_timestamp ASC")
    fun queryByDate(startDate: String, endDate: String): List<AppHeartEntity>

    /**
     * DESC with LIMIT 1 picks the latest reading; with readings at 100 and 250 it returns the one
     * at 250.
     */
    @Query("SELECT * FROM manual_heart_rate_measurements WHERE measurement_date = :date AND measurement_type = :type ORDER BY measurement_timestamp DESC LIMIT 1")
    fun findByDateAndType(date: String, type: String): AppHeartEntity?

    @Query("SELECT * FROM manual_heart_rate_measurements WHERE measurement_type = :type AND measurement_date BETWEEN :startDate AND :endDate ORDER BY measurement_timestamp ASC")
    fun queryByDateRange(type: String, startDate: String, endDate: String): List<AppHeartEntity>

    /** Drops the ring's readings of the day once uploaded, taken no later than time (unix seconds). */
    @Query("DELETE FROM manual_heart_rate_measurements WHERE device_address = :address AND measurement_date = :date AND save_time <= :time")
    fun deleteByDate(time: Int, address: String, date: String)
}
