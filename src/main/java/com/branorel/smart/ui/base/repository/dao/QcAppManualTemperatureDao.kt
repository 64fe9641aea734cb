/*
 * Room reads for manual temperature readings over one date or an inclusive date range, optionally
 * narrowed to one measurement_type.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.AppTemperatureEntity

@Dao
interface QcAppManualTemperatureDao : BaseDao<AppTemperatureEntity> {
    /**
     * There is no LIMIT here, so when a date holds several readings Room maps only the first
     * result row.
     */
    @Query("SELECT * FROM manual_temperature_measurements WHERE measurement_date = :date")
    fun findByDate(date: String): AppTemperatureEntity?

    // 查询时间区间之内的
    @Query("SELECT * FROM manual_temperature_measurements WHERE measurement_date BETWEEN :startDate AND :endDate ORDER BY measurement_timestamp DESC")
    fun queryBetween(startDate: String, endDate: String): List<AppTemperatureEntity>

    /**
     * Returns rows oldest first; queryByTypeAndDate below applies the same filter newest first.
     */
    @Query("SELECT * FROM manual_temperature_measurements WHERE measurement_type = :type AND measurement_date BETWEEN :startDate AND :endDate ORDER BY measurement_timestamp ASC")
    fun queryByTypeAndRange(type: Int, startDate: String, endDate: String): List<AppTemperatureEntity>

    /**
     * Same range as queryBetween, but oldest first and with no type filter.
     */
    @Query("SELECT * FROM manual_temperature_measurements WHERE measurement_date BETWEEN :startDate AND :endDate ORDER BY measurement_timestamp ASC")
    fun queryByDate(startDate: String, endDate: String): List<AppTemperatureEntity>

    /**
     * Returns rows newest first: for timestamps 10, 20 and 30 the order is 30, 20, 10.
     */
    @Query("SELECT * FROM manual_temperature_measurements WHERE measurement_type = :type AND measurement_date BETWEEN :startDate AND :endDate ORDER BY measurement_timestamp DESC")
    fun queryByTypeAndDate(type: Int, startDate: String, endDate: String): List<AppTemperatureEntity>
}
