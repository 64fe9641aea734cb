package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.HeartRateDetail

/**
 * The interval heart rates of a day, per ring and date (yyyy-MM-dd).
 */
@Dao
interface QcHeartRateDao : BaseDao<HeartRateDetail> {
    @Query("SELECT * FROM heart_rate_detail WHERE device_address = :address AND date_str = :date LIMIT 1")
    fun queryDetail(address: String, date: String): HeartRateDetail?

    @Query("SELECT * FROM heart_rate_detail WHERE device_address = :address ORDER BY date_str ASC")
    fun getDetailsByAddress(address: String): List<HeartRateDetail>

    @Query("SELECT * FROM heart_rate_detail WHERE device_address = :address AND date_str >= :startDate AND date_str <= :endDate ORDER BY date_str ASC")
    fun queryByDateRange(address: String, startDate: String, endDate: String): List<HeartRateDetail>

    /** The days the server does not hold yet. */
    @Query("SELECT * FROM heart_rate_detail WHERE upload = 0")
    fun queryUnUploadData(): List<HeartRateDetail>

    @Query("UPDATE heart_rate_detail SET upload = 1 WHERE device_address = :address AND date_str = :date")
    fun markDayUploaded(address: String, date: String)

    /** Drops the day once uploaded, when it was stored no later than time (unix seconds). */
    @Query("DELETE FROM heart_rate_detail WHERE device_address = :address AND date_str = :date AND save_time <= :time")
    fun deleteByDate(time: Int, address: String, date: String)
}

/** Marks each of the days as held by the server. */
fun QcHeartRateDao.markUploaded(list: List<HeartRateDetail>) {
    list.forEach { markDayUploaded(it.deviceAddress, it.dateStr) }
}
