package com.branorel.smart.ui.mt.vm

import com.branorel.smart.base.pref.UserConfig
import java.io.File

/**
 * An empty list skips both deletes but still sets meetingNameState, so observers are told either
 * way.
 */
internal suspend fun AiMeetingVM.deleteAudioFilesByPaths(filePaths: List<String>) {
    if (filePaths.isEmpty()) {
        meetingNameState.value = true
        return
    }
    val deviceAddress = UserConfig.getInstance()!!.deviceAddress
    // Audio file rows are removed only for the current device; meeting rows are removed by path
    // alone.
    meetingRepository.getAudioFileDao().deleteByDeviceAndPaths(deviceAddress, filePaths)
    meetingRepository.getMeetingDao().deleteByFilePaths(filePaths)
    meetingNameState.value = true
}

internal suspend fun AiMeetingVM.deleteByUidAndTimestamp(createTime: Long) {
    val deviceAddress = UserConfig.getInstance()!!.deviceAddress
    meetingRepository.getMeetingDao().deleteByCreateTimeAndDevice(createTime, deviceAddress)
}

internal fun AiMeetingVM.deleteFile(path: String) {
    File(path).delete()
}

/**
 * Missing files are skipped and any exception is only printed, so a failed delete never stops the
 * caller.
 */
internal fun AiMeetingVM.deleteRecordingFile(filePath: String) {
    try {
        val file = File(filePath)
        if (file.exists()) {
            file.delete()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
