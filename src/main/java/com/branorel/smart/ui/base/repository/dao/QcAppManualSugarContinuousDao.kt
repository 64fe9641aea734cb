/*
 * Room reads for continuous glucose readings taken by hand, by an inclusive date range, by one
 * ring's day, or by type.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.AppBloodSugarContinuousEntity

@Dao
interface QcAppManualSugarContinuousDao : BaseDao<AppBloodSugarContinuousEntity> {
    // 查询时间区间之内的
    @Query("SELECT * FROM manual_glucose_continuous_measurements WHERE measurement_date BETWEEN :startDate AND :endDate ORDER BY measurement_timestamp DESC")
    fun queryBetween(startDate: String, endDate: String): List<AppBloodSugarContinuousEntity>

    /**
     * Sorted by measurement_type ascending rather than by time, so a day's rows come grouped by
     * type.
     */
    @Query("SELECT * FROM manual_glucose_continuous_measurements WHERE mac = :mac AND measurement_date = :date ORDER BY measurement_type")
    fun queryByDate(mac: String, date: String): List<AppBloodSugarContinuousEntity>

    /**
     * LIMIT 1 without an order returns any one matching row, or null.
     */
    @Query("SELECT * FROM manual_glucose_continuous_measurements WHERE measurement_type = :type AND measurement_date BETWEEN :startDate AND :endDate LIMIT 1")
    fun findByTypeAndDate(type: Int, startDate: String, endDate: String): AppBloodSugarContinuousEntity?
}
