/*
 * Looks up one device's prayer total for a date string.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.MuslimTotal

/**
 * The day's prayer count, per device.
 */
@Dao
interface QcMuslimTotalDao : BaseDao<MuslimTotal> {
    /**
     * Compares date as text and returns null when that day has no total.
     */
    @Query("SELECT * FROM muslim_total WHERE device_address = :mac AND date_str = :date LIMIT 1")
    fun queryByDate(mac: String, date: String): MuslimTotal?
}
