/*
 * Suspend Room access to worship_time: bulk inserts, single-row updates, a full clear and reads in
 * rowid order, so a day's rows must be inserted in display order.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.branorel.smart.ui.base.repository.entity.WorshipTimeEntity

/**
 * The stored prayer times. Rows come back in insertion order (rowid), which is the prayer order
 * Fajr to Isha that the screens index by.
 */
@Dao
interface WorshipTimeDao {
    /**
     * REPLACE deletes a row whose key conflicts and inserts the new one with a fresh rowid, so a
     * replaced time moves to the end of the read order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(list: List<WorshipTimeEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveWorshipTimes(list: List<WorshipTimeEntity>)

    @Update
    suspend fun updateWorshipTime(item: WorshipTimeEntity)

    /**
     * Sets only is_reminded on the row whose id equals uuid; an unknown id changes nothing.
     */
    @Query("UPDATE worship_time SET is_reminded = :isRemind WHERE id = :uuid")
    suspend fun updateRemindStatus(uuid: String, isRemind: Boolean)

    /**
     * Clears every day; calling it before insertAll lets the new rows take rowids in list order.
     */
    @Query("DELETE FROM worship_time")
    suspend fun deleteAll()

    @Query("SELECT * FROM worship_time WHERE ymd = :day ORDER BY rowid")
    suspend fun queryByDay(day: String): List<WorshipTimeEntity>

    @Query("SELECT * FROM worship_time ORDER BY rowid")
    suspend fun queryAll(): List<WorshipTimeEntity>

    @Query("SELECT * FROM worship_time ORDER BY rowid")
    suspend fun getAll(): List<WorshipTimeEntity>

    @Query("SELECT * FROM worship_time ORDER BY rowid")
    suspend fun getAllWorshipTimes(): List<WorshipTimeEntity>

    @Query("SELECT * FROM worship_time ORDER BY rowid")
    suspend fun queryAllTimes(): List<WorshipTimeEntity>

    @Query("SELECT * FROM worship_time ORDER BY rowid")
    suspend fun queryAllWorshipTime(): List<WorshipTimeEntity>

    @Query("SELECT COUNT(*) FROM worship_time")
    suspend fun queryWorshipTimeCount(): Int

    @Query("SELECT COUNT(*) FROM worship_time")
    suspend fun calculateWorshipTime(): Int
}
