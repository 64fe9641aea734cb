package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.PressureDetail

/**
 * The ring's stress of one day, per device.
 */
@Dao
interface QcPressureDetailDao : BaseDao<PressureDetail> {
    @Query("SELECT * FROM pressure_detail WHERE device_address = :mac AND date_str = :date LIMIT 1")
    fun queryByDate(mac: String, date: String): PressureDetail?

    /** Days whose midnight (unix seconds) lies between start and end, oldest first. */
    @Query("SELECT * FROM pressure_detail WHERE device_address = :mac AND unix_time BETWEEN :start AND :end ORDER BY unix_time")
    fun queryByTimeRange(mac: String, start: String, end: String): List<PressureDetail>

    @Query("SELECT * FROM pressure_detail WHERE device_address = :mac")
    fun queryByAddress(mac: String): List<PressureDetail>
}
