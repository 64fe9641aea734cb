/*
 * Room reads for manual pressure readings by one date or by an inclusive date range, newest first,
 * with writes from BaseDao. queryByDate and queryBetween send identical SQL, and findByDate uses
 * LIMIT 1 with no ORDER BY, so on a day with several readings the row it returns is not fixed.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.PressureManualEntity

@Dao
interface ManualPressureDao : BaseDao<PressureManualEntity> {
    // 根据 date 查询
    @Query("SELECT * FROM manual_pressure_measurements WHERE measurement_date = :date LIMIT 1")
    fun findByDate(date: String): PressureManualEntity?

    @Query("SELECT * FROM manual_pressure_measurements WHERE measurement_date BETWEEN :startDate AND :endDate ORDER BY measurement_timestamp DESC")
    fun queryByDate(startDate: String, endDate: String): List<PressureManualEntity>

    // 查询时间区间之内的
    @Query("SELECT * FROM manual_pressure_measurements WHERE measurement_date BETWEEN :startDate AND :endDate ORDER BY measurement_timestamp DESC")
    fun queryBetween(startDate: String, endDate: String): List<PressureManualEntity>
}
