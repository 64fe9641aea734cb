package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.SleepLunchProtocol

/**
 * The ring's naps, per ring and date (yyyy-MM-dd).
 */
@Dao
interface QcSleepLunchProtocolDao : BaseDao<SleepLunchProtocol> {
    @Query("SELECT * FROM sleep_lunch_protocol WHERE date_str = :dateStr AND device_address = :address LIMIT 1")
    fun queryByDate(dateStr: String, address: String): SleepLunchProtocol?

    /** The days from startDate to endDate, both included, in date order. */
    @Query("SELECT * FROM sleep_lunch_protocol WHERE device_address = :address AND date_str BETWEEN :startDate AND :endDate ORDER BY date_str ASC")
    fun queryByDateRange(address: String, startDate: String, endDate: String): List<SleepLunchProtocol>

    /** Drops the nap once uploaded, when it was stored no later than time (unix seconds). */
    @Query("DELETE FROM sleep_lunch_protocol WHERE device_address = :address AND date_str = :dateStr AND last_sync_time <= :time")
    fun deleteByDate(time: Int, address: String, dateStr: String)
}
