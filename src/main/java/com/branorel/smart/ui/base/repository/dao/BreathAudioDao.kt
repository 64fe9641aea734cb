/*
 * Room reads for the breath_audio table: all rows, or one row by display name or by audio id, on
 * top of the writes from BaseDao.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.BreathAudioEntity

@Dao
interface BreathAudioDao : BaseDao<BreathAudioEntity> {
    @Query("SELECT * FROM breath_audio")
    fun getAll(): List<BreathAudioEntity>

    /**
     * LIMIT 1 keeps a single row when several share a display name, and the result is null when
     * none matches.
     */
    @Query("SELECT * FROM breath_audio WHERE display_name = :name LIMIT 1")
    fun findByName(name: String): BreathAudioEntity?

    /** The row of one audio id (the primary key), or null. */
    @Query("SELECT * FROM breath_audio WHERE audio_id = :audioId LIMIT 1")
    fun findByAudioId(audioId: String): BreathAudioEntity?
}
