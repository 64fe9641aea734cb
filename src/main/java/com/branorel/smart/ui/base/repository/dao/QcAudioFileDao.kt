package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.AudioFileEntity

/**
 * Recordings kept on the phone (imported from the ring, over Wi-Fi or from local files), by the
 * ring's address (device_address).
 */
@Dao
interface QcAudioFileDao : BaseDao<AudioFileEntity> {

    @Query("SELECT * FROM audio_file_entity WHERE device_address = :mac")
    fun getAudioFilesByMac(mac: String): List<AudioFileEntity>

    // 最近的录音在前
    @Query("SELECT * FROM audio_file_entity WHERE device_address = :mac ORDER BY create_time DESC")
    fun getAudioFiles(mac: String): List<AudioFileEntity>

    /**
     * Null when no file has this path.
     */
    @Query("SELECT * FROM audio_file_entity WHERE file_path = :path LIMIT 1")
    fun getAudioFileByPath(path: String): AudioFileEntity?

    @Query("SELECT * FROM audio_file_entity WHERE file_path IN (:paths)")
    fun getAudioFilesByPaths(paths: List<String>): List<AudioFileEntity>

    @Query("SELECT * FROM audio_file_entity WHERE file_path IN (:paths)")
    fun queryByFilePaths(paths: List<String>): List<AudioFileEntity>

    // 统计时间段内的录音（含开始，不含结束）
    @Query("SELECT * FROM audio_file_entity WHERE device_address = :mac AND create_time >= :startTime AND create_time < :endTime")
    fun countByRange(mac: String, startTime: Long, endTime: Long): List<AudioFileEntity>

    @Query("DELETE FROM audio_file_entity WHERE device_address = :mac AND create_time >= :startTime AND create_time < :endTime")
    fun deleteBefore(mac: String, startTime: Long, endTime: Long)

    @Query("DELETE FROM audio_file_entity WHERE device_address = :mac AND file_path IN (:paths)")
    fun deleteByDeviceAndPaths(mac: String, paths: List<String>)

    @Query("DELETE FROM audio_file_entity WHERE device_address = :mac AND file_path IN (:paths)")
    fun deleteByMacAndPaths(mac: String, paths: List<String>)

    @Query("UPDATE audio_file_entity SET speech_text_json = :speechTextJson WHERE file_path = :filePath")
    fun updateSpeechText(filePath: String, speechTextJson: String)
}
