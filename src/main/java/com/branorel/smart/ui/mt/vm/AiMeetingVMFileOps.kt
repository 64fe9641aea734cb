/*
 * Deletion helpers for the meeting view model: they remove database rows for the current device's
 * audio files and meetings, and remove files on disk.
 */
package com.branorel.smart.ui.mt.vm

import com.branorel.smart.base.pref.UserConfig
import java.io.File

internal suspend fun AiMeetingVM.deleteAudioFilesByPathsJob(filePaths: List<String>) {
    // Observers of meetingNameState get the same true signal whether or not any rows were deleted.
    if (filePaths.isEmpty()) {
        meetingNameState.postValue(true)
        return
    }
    val deviceAddress = UserConfig.getInstance()!!.deviceAddress
    // Audio file rows are matched by the configured device address and path, while meeting rows
    // are matched by path alone.
    meetingRepository.audioFileDao.deleteByDeviceAndPaths(deviceAddress, filePaths)
    meetingRepository.meetingDao.deleteByFilePaths(filePaths)
    meetingNameState.postValue(true)
}

internal suspend fun AiMeetingVM.deleteByUidAndTimestampJob(createTime: Long) {
    val deviceAddress = UserConfig.getInstance()!!.deviceAddress
    meetingRepository.meetingDao.deleteByCreateTimeAndDevice(createTime, deviceAddress)
}

internal fun AiMeetingVM.deleteFileJob(path: String) {
    File(path).delete()
}

internal fun AiMeetingVM.deleteRecordingFileJob(filePath: String) {
    try {
        val file = File(filePath)
        if (file.exists()) {
            file.delete()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
