package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.HRVDetail

/**
 * The ring's HRV of one day, per device.
 */
@Dao
interface QcHrvDetailDao : BaseDao<HRVDetail> {
    @Query("SELECT * FROM hrv_detail WHERE device_address = :mac AND date_str = :date LIMIT 1")
    fun queryByDate(mac: String, date: String): HRVDetail?

    /** Days whose midnight (unix seconds) lies between start and end, oldest first. */
    @Query("SELECT * FROM hrv_detail WHERE device_address = :mac AND unix_time BETWEEN :start AND :end ORDER BY unix_time")
    fun queryByTimeRange(mac: String, start: String, end: String): List<HRVDetail>

    @Query("SELECT * FROM hrv_detail WHERE device_address = :mac")
    fun queryByAddress(mac: String): List<HRVDetail>
}
