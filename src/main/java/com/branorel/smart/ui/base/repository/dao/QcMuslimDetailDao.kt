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
}
