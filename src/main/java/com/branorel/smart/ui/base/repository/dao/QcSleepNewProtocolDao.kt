package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.branorel.smart.ui.base.repository.entity.SleepNewProtocol

/**
 * The nights of the new sleep protocol, per ring and date (yyyy-MM-dd); lists run oldest first.
 */
@Dao
abstract class QcSleepNewProtocolDao : BaseDao<SleepNewProtocol> {
    @Query("SELECT * FROM sleep_new_protocol WHERE date_str = :dateStr AND device_address = :address LIMIT 1")
    abstract fun queryByDate(dateStr: String, address: String): SleepNewProtocol?

    /** The ring's latest night. */
    @Query("SELECT * FROM sleep_new_protocol WHERE device_address = :address ORDER BY date_str DESC LIMIT 1")
    abstract fun queryLast(address: String): SleepNewProtocol?

    /** The nights from startDate to endDate, both included, in date order. */
    @Query("SELECT * FROM sleep_new_protocol WHERE device_address = :address AND date_str BETWEEN :startDate AND :endDate ORDER BY date_str ASC")
    abstract fun queryByDateRange(address: String, startDate: String, endDate: String): List<SleepNewProtocol>

    @Query("SELECT * FROM sleep_new_protocol WHERE device_address = :address ORDER BY date_str ASC")
    abstract fun queryAll(address: String): List<SleepNewProtocol>

    @Query("SELECT * FROM sleep_new_protocol WHERE device_address = :address ORDER BY date_str ASC")
    abstract fun queryByUserId(address: String): List<SleepNewProtocol>

    /** Every ring's nights. */
    @Query("SELECT * FROM sleep_new_protocol ORDER BY device_address, date_str ASC")
    abstract fun queryAll(): List<SleepNewProtocol>

    /** Drops the night once uploaded, when it was stored no later than time (unix seconds). */
    @Query("DELETE FROM sleep_new_protocol WHERE device_address = :address AND date_str = :dateStr AND last_sync_time <= :time")
    abstract fun deleteByDate(time: Int, address: String, dateStr: String)

    /** Marks the rows as held by the server, now. */
    @Transaction
    open fun markUploaded(list: List<SleepNewProtocol>) {
        val now = (System.currentTimeMillis() / 1000).toInt()
        for (item in list) {
            item.isUploadServer = true
            item.uploadServerUnixTime = now
        }
        updateAll(list)
    }

    @androidx.room.Update
    abstract fun updateAll(list: List<SleepNewProtocol>)
}
