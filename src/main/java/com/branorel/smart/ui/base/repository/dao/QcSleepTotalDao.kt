package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.SleepTotalHistory

/**
 * The sums of the nights, per ring and date (yyyy-MM-dd); the ranges go by the date's midnight
 * (unix seconds, passed as text as the callers hold them).
 */
@Dao
interface QcSleepTotalDao : BaseDao<SleepTotalHistory> {
    @Query("SELECT * FROM sleep_total_history WHERE device_address = :address AND date_str = :dateStr LIMIT 1")
    fun queryByUserAndDate(address: String, dateStr: String): SleepTotalHistory?

    @Query("SELECT * FROM sleep_total_history WHERE device_address = :address AND date_str = :dateStr LIMIT 1")
    fun queryByDate(address: String, dateStr: String): SleepTotalHistory?

    @Query("SELECT * FROM sleep_total_history WHERE device_address = :address AND date_str = :dateStr LIMIT 1")
    fun queryByAddressAndDate(address: String, dateStr: String): SleepTotalHistory?

    /** Nights whose midnight lies from start to end, oldest first. */
    @Query("SELECT * FROM sleep_total_history WHERE device_address = :address AND unix_time BETWEEN :start AND :end ORDER BY unix_time ASC")
    fun queryByRange(address: String, start: String, end: String): List<SleepTotalHistory>

    @Query("SELECT * FROM sleep_total_history WHERE device_address = :address AND unix_time BETWEEN :start AND :end ORDER BY unix_time ASC")
    fun queryByTimeRange(address: String, start: String, end: String): List<SleepTotalHistory>
}
