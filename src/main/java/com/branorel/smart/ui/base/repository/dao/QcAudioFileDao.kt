package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.AudioFileEntity

/**
 * Audio files belong to a meeting by meeting_id. The parameter named path below is bound to
 * meeting_id, not file_path.
 */
@Dao
interface QcAudioFileDao : BaseDao<AudioFileEntity> {
    /**
     * Not suspend, so it must be called off the main thread.
     */
    @Query("SELECT * FROM meeting_audio_files WHERE meeting_id = :id")
    fun queryByMeeting(id: String): ArrayList<AudioFileEntity>
    
    /**
     * Null when no file has this path. If paths repeat, an arbitrary one is returned.
     */
    @Query("SELECT * FROM meeting_audio_files WHERE file_path = :path LIMIT 1")
    suspend fun findByPath(path: String): AudioFileEntity?

    @Query("UPDATE meeting_audio_files SET file_path = :newPath WHERE file_path = :oldPath")
    suspend fun updatePath(oldPath: String,newPath: String)

    /**
     * Both ends of the timestamp range are inclusive, so a file exactly at endTime is deleted too.
     */
    @Query("DELETE FROM meeting_audio_files WHERE meeting_id = :path AND file_timestamp BETWEEN :startTime AND :endTime")
    suspend fun deleteBefore(path: String,startTime: Long,endTime: Long)

    /**
     * An empty ids list matches nothing.
     */
    @Query("DELETE FROM meeting_audio_files WHERE meeting_id = :path AND file_id IN (:ids)")
    suspend fun deleteFilesByIds(path: String,ids: List<Long>)

    // 统计数目
    @Query("SELECT COUNT(*) FROM meeting_audio_files WHERE meeting_id = :path AND file_timestamp BETWEEN :startTime AND :endTime")
    suspend fun countByRange(path: String,startTime: Long,endTime: Long): Int

    /**
     * A file with an existing primary key replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAudioFile(audioFile: AudioFileEntity)

    /**
     * The list is written in one transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAudioFiles(audioFiles: List<AudioFileEntity>)

}
