/*
 * Room reads for manual HRV readings by one date or by an inclusive date range, newest first;
 * queryByDate and queryBetween send identical SQL. findByDate keeps one row through LIMIT 1
 * without an order, so which reading it returns is not fixed when a day has several.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.HRVManualEntity

@Dao
interface ManualHrvDao : BaseDao<HRVManualEntity> {
    // 根据 date 查询
    @Query("SELECT * FROM manual_hrv_measurements WHERE measurement_date = :date LIMIT 1")
    fun findByDate(date: String): HRVManualEntity?

    @Query("SELECT * FROM manual_hrv_measurements WHERE measurement_date BETWEEN :startDate AND :endDate ORDER BY measurement_timestamp DESC")
    fun queryByDate(startDate: String, endDate: String): List<HRVManualEntity>

    // 查询时间区间之内的
    @Query("SELECT * FROM manual_hrv_measurements WHERE measurement_date BETWEEN :startDate AND :endDate ORDER BY measurement_timestamp DESC")
    fun queryBetween(startDate: String, endDate: String): List<HRVManualEntity>
}
