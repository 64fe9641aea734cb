package com.branorel.smart.ui.base.repository.dao

import com.branorel.smart.ui.base.repository.entity.AudioFileEntity

/**
 * Recordings kept on the phone (imported from the ring, over Wi-Fi or from local files), by the
 * ring's address (device_address). Its implementation is the project's own QcAudioFileDao_Impl,
 * handed out by QcDatabase.audioFileDao().
 */
interface QcAudioFileDao : BaseDao<AudioFileEntity> {

    fun getAudioFilesByMac(mac: String): List<AudioFileEntity>

    // 最近的录音在前
    fun getAudioFiles(mac: String): List<AudioFileEntity> = getAudioFilesByMac(mac).sortedByDescending { it.createTime }

    /**
     * Null when no file has this path.
     */
    suspend fun getAudioFileByPath(path: String): AudioFileEntity?

    suspend fun getAudioFilesByPaths(paths: List<String>): List<AudioFileEntity>

    // The same read as getAudioFilesByPaths, under the name the Wi-Fi import calls
    suspend fun queryByFilePaths(paths: List<String>): List<AudioFileEntity> = getAudioFilesByPaths(paths)

    // 统计时间段内的录音（含开始，不含结束）
    suspend fun countByRange(mac: String, startTime: Long, endTime: Long): List<AudioFileEntity>

    suspend fun deleteBefore(mac: String, startTime: Long, endTime: Long)

    suspend fun deleteByDeviceAndPaths(mac: String, paths: List<String>)

    // The same delete as deleteByDeviceAndPaths, under the name the stale-record cleanup calls
    suspend fun deleteByMacAndPaths(mac: String, paths: List<String>) = deleteByDeviceAndPaths(mac, paths)

    suspend fun updateSpeechText(filePath: String, speechTextJson: String)

    suspend fun insertAudioFile(entity: AudioFileEntity)
}
