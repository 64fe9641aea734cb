package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.ManualHeartEntity

/**
 * The ring's manual heart-rate readings of a day, per ring and date (yyyy-MM-dd).
 */
@Dao
interface QcManualHeartDao : BaseDao<ManualHeartEntity> {
    @Query("SELECT * FROM manual_heart WHERE device_address = :address AND date_str = :date LIMIT 1")
    fun queryByDate(address: String, date: String): ManualHeartEntity?

    /** The days from startDate to endDate, both included, in date order. */
    @Query("SELECT * FROM manual_heart WHERE device_address = :address AND date_str BETWEEN :startDate AND :endDate ORDER BY date_str ASC")
    fun queryByDateRange(address: String, startDate: String, endDate: String): List<ManualHeartEntity>

    @Query("DELETE FROM manual_heart WHERE device_address = :address AND date_str = :date AND save_time <= :time")
    fun deleteByDate(time: Int, address: String, date: String)
}
