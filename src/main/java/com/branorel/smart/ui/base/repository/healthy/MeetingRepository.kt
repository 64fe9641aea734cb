/*
 * Gives one shared access point to meeting rows and recorded audio file rows in the app database,
 * and removes both together for a user and time range. Both DAOs come from the same database,
 * which is fetched with the application context when the single instance is built. The range
 * delete removes audio files from disk first, then their rows, then the meeting rows.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.QCApplication
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.ui.base.repository.dao.MeetingDao
import com.branorel.smart.ui.base.repository.dao.QcAudioFileDao
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.entity.MeetingEntity

class MeetingRepository {
    val meetingDao: MeetingDao =
        QcDatabase.getDatabase(QCApplication.getContext()).meetingDao()

    val audioFileDao: QcAudioFileDao =
        QcDatabase.getDatabase(QCApplication.getContext()).audioFileDao()

    companion object {
        // SYNCHRONIZED makes concurrent first calls to getInstance build only one repository, so
        // the database lookup runs once.
        private val instanceLazy: Lazy<MeetingRepository> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MeetingRepository() }

        fun getInstance(): MeetingRepository {
            return instanceLazy.value
        }
    }

    suspend fun deleteAudioDataByCreateTimeRange(uid: String, startTime: Long, endTime: Long) {
        // The rows must be read before deleteBefore removes them; otherwise their paths are lost
        // and the files stay on disk.
        val audioFiles = this.audioFileDao.countByRange(uid, startTime, endTime)

        for (audioFile in audioFiles) {
            // Runs once per returned row; an empty result deletes no files.
            FileUtils.deleteFile(audioFile.filePath)
        }

        this.audioFileDao.deleteBefore(uid, startTime, endTime)

        // Meeting rows are removed last, using the same uid and time range as the audio rows.
        this.meetingDao.deleteByTimeRange(uid, startTime, endTime)
    }

    /**
     * Stores the recognized text of the recording at filePath (the row keeps its other fields).
     */
    suspend fun updateSpeechText(filePath: String, speechTextJson: String) {
        audioFileDao.updateSpeechText(filePath, speechTextJson)
    }

    /** The meeting made from the recording at filePath on this ring, or null. */
    suspend fun meetingByFilePath(mac: String, filePath: String): MeetingEntity? =
        meetingDao.getMeetingByFilePath(mac, filePath)

    /** All meetings of this ring, newest first. */
    suspend fun allMeetingHistory(mac: String): List<MeetingEntity> = meetingDao.queryMeetingList(mac)
}
