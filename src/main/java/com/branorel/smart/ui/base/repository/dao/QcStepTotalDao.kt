package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.StepTotal

/**
 * The day totals of steps, per ring and date (yyyy-MM-dd).
 */
@Dao
interface QcStepTotalDao : BaseDao<StepTotal> {
    /** Date first, then address (StepTotal.updateFromDatabase calls it so). */
    @Query("SELECT * FROM step_total WHERE date_str = :dateStr AND device_address = :address LIMIT 1")
    fun queryStepTotal(dateStr: String, address: String): StepTotal?

    @Query("SELECT * FROM step_total WHERE device_address = :address AND date_str = :dateStr LIMIT 1")
    fun queryTotal(address: String, dateStr: String): StepTotal?

    @Query("SELECT * FROM step_total WHERE device_address = :address AND date_str = :dateStr LIMIT 1")
    fun queryTotalByDate(address: String, dateStr: String): StepTotal?

    /** The days from startDate to endDate, both included, in date order. */
    @Query("SELECT * FROM step_total WHERE device_address = :address AND date_str BETWEEN :startDate AND :endDate ORDER BY date_str ASC")
    fun queryByDateRange(address: String, startDate: String, endDate: String): List<StepTotal>

    @Query("SELECT * FROM step_total WHERE isUploadServer = 0")
    fun queryNotUpList(): List<StepTotal>
}
