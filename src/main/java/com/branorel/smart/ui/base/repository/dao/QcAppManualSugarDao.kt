/*
 * Room reads for manual glucose readings by date, date range or the ring's mac, with BaseDao
 * supplying inserts, updates and deletes.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.AppBloodSugarEntity

/**
 * Every range here is inclusive: BETWEEN a AND b keeps rows equal to a or to b.
 */
@Dao
interface QcAppManualSugarDao : BaseDao<AppBloodSugarEntity> {
    /**
     * LIMIT 1 with no ORDER BY keeps one row of the day without fixing which; queryByDate and
     * queryBetween below send the same newest-first SQL.
     */
    @Query("SELECT * FROM manual_glucose_measurements WHERE measurement_date = :date LIMIT 1")
    fun findByDate(date: String): AppBloodSugarEntity?

    @Query("SELECT * FROM manual_glucose_measurements WHERE measurement_date BETWEEN :startDate AND :endDate ORDER BY measurement_timestamp DESC")
    fun queryByDate(startDate: String, endDate: String): List<AppBloodSugarEntity>

    // 查询时间区间之内的
    @Query("SELECT * FROM manual_glucose_measurements WHERE measurement_date BETWEEN :startDate AND :endDate ORDER BY measurement_timestamp DESC")
    fun queryBetween(startDate: String, endDate: String): List<AppBloodSugarEntity>

    /** One device's readings taken by hand on one day, oldest first. */
    @Query("SELECT * FROM manual_glucose_measurements WHERE mac = :mac AND measurement_date = :date ORDER BY measurement_timestamp")
    fun getByUserAndDate(mac: String, date: String): List<AppBloodSugarEntity>

    /** The ring's latest reading taken by hand. */
    @Query("SELECT * FROM manual_glucose_measurements WHERE mac = :mac ORDER BY measurement_timestamp DESC LIMIT 1")
    fun queryLatestByMac(mac: String): AppBloodSugarEntity?
}
