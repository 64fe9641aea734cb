package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.StepDetail

/**
 * The step details of a day, per ring and date (yyyy-MM-dd).
 */
@Dao
interface QcStepDetailDao : BaseDao<StepDetail> {
    @Query("SELECT * FROM step_detail WHERE date_str = :dateStr AND device_address = :address LIMIT 1")
    fun queryByDate(dateStr: String, address: String): StepDetail?

    @Query("SELECT * FROM step_detail WHERE device_address = :address AND date_str = :dateStr LIMIT 1")
    fun queryDetailByDate(address: String, dateStr: String): StepDetail?

    @Query("SELECT * FROM step_detail WHERE device_address = :address ORDER BY date_str ASC")
    fun queryByDevice(address: String): List<StepDetail>

    /** The days the server does not hold yet. */
    @Query("SELECT * FROM step_detail WHERE sync = 0")
    fun queryNotUpList(): List<StepDetail>

    /** Drops the day once uploaded, when it was stored no later than time (unix seconds). */
    @Query("DELETE FROM step_detail WHERE device_address = :address AND date_str = :dateStr AND last_sync_date <= :time")
    fun deleteByDate(time: Int, address: String, dateStr: String)
}
