package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.SportPlusDetail

/**
 * The ring's workouts, per ring, by start time (unix seconds).
 */
@Dao
interface QcSportPlusDao : BaseDao<SportPlusDetail> {
    /** The workouts that start from start to end, both included, oldest first. */
    @Query("SELECT * FROM sport_plus_detail WHERE device_address = :address AND start_time BETWEEN :start AND :end ORDER BY start_time ASC")
    fun queryBetween(start: Long, address: String, end: Long): List<SportPlusDetail>

    /** The ring's latest workout. */
    @Query("SELECT * FROM sport_plus_detail WHERE device_address = :address ORDER BY start_time DESC LIMIT 1")
    fun getLatest(address: String): SportPlusDetail?

    /** The workouts the server does not hold yet. */
    @Query("SELECT * FROM sport_plus_detail WHERE sync = 0")
    fun getUnsynced(): List<SportPlusDetail>
}
