package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.SleepDetail

/**
 * The nights of the old sleep protocol, per ring and date (yyyy-MM-dd).
 */
@Dao
interface QcSleepDetailDao : BaseDao<SleepDetail> {
    @Query("SELECT * FROM sleep_detail WHERE date_str = :dateStr AND device_address = :address LIMIT 1")
    fun queryByDate(dateStr: String, address: String): SleepDetail?

    /** The nights of one ring (the history sync leaves out those read today). */
    @Query("SELECT * FROM sleep_detail WHERE device_address = :address")
    fun queryByDeviceAddress(address: String): List<SleepDetail>

    /** The nights the server does not hold yet. */
    @Query("SELECT * FROM sleep_detail WHERE sync = 0")
    fun queryNotUploaded(): List<SleepDetail>
}
