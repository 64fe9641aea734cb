/*
 * Stores Quran chapters together with a favourite flag and its timestamp. Every call is suspend.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.QuranEntity

/** The Quran chapters, in the order they were read from the assets (rowid). */
@Dao
interface QcQuranDao {
    /**
     * REPLACE means inserting the list again overwrites rows with the same key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(list: List<QuranEntity>)

    /**
     * rowid order follows the order in which rows were inserted.
     */
    @Query("SELECT * FROM quran_entity ORDER BY rowid")
    suspend fun getAll(): List<QuranEntity>

    /**
     * Runs the same query as getAll; no type filter is applied.
     */
    @Query("SELECT * FROM quran_entity ORDER BY rowid")
    suspend fun getAllByType(): List<QuranEntity>

    /**
     * uuid is matched against the id column. The result is null when no row has that id.
     */
    @Query("SELECT * FROM quran_entity WHERE id = :uuid LIMIT 1")
    suspend fun queryByUuid(uuid: String): QuranEntity?

    @Query("SELECT * FROM quran_entity WHERE is_collection = 1 ORDER BY collection_time DESC")
    suspend fun queryCollectionsByTimeDesc(): List<QuranEntity>

    /**
     * collection_time comes from SQLite's clock: strftime('%s','now') gives seconds, and
     * multiplying by 1000 gives milliseconds, so 1000 s becomes 1000000. The time is stamped
     * whether the flag is set or cleared. The return value is the number of rows changed, 0 when
     * the id is absent.
     */
    @Query("UPDATE quran_entity SET is_collection = :isCollection, collection_time = CAST(strftime('%s', 'now') AS INTEGER) * 1000 WHERE id = :uuid")
    suspend fun updateCollectionStatus(uuid: String, isCollection: Boolean): Int
}
