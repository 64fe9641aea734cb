package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.MuslimDetail

/**
 * The ring's prayer counts of one day, per device.
 */
@Dao
interface QcMuslimDetailDao : BaseDao<MuslimDetail> {
    @Query("SELECT * FROM muslim_detail WHERE device_address = :mac AND date_str = :date LIMIT 1")
    fun queryDetailByDate(mac: String, date: String): MuslimDetail?

    @Query("SELECT * FROM muslim_detail WHERE device_address = :mac AND date_str = :date LIMIT 1")
    fun queryByDate(mac: String, date: String): MuslimDetail?

    @Query("SELECT * FROM muslim_detail WHERE device_address = :mac")
    fun queryByDevice(mac: String): List<MuslimDetail>

    /** The ring's days whose day start (unix seconds) lies from start to end, oldest first. */
    @Query("SELECT * FROM muslim_detail WHERE device_address = :mac AND unix_time BETWEEN :start AND :end ORDER BY unix_time")
    fun queryDetails(mac: String, start: String, end: String): List<MuslimDetail>
}
