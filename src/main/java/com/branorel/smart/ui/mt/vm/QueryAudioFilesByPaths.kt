package com.branorel.smart.ui.mt.vm

/**
 * 按文件路径列表批量查询音频文件。
 * 写入 [AiMeetingVM.meetingHistory]；路径列表为空时写入空列表。
 *
 * Batch path lookup -- pushes the resulting audio-file list into
 * [AiMeetingVM.meetingHistory].
 */
internal suspend fun AiMeetingVM.queryAudioFilesByPathsJob(filePaths: List<String>) {
    // An empty path list skips the dao call and still clears the earlier history.
    meetingHistory.postValue(if (filePaths.isEmpty()) {
        emptyList()
    } else {
        meetingRepository.audioFileDao.getAudioFilesByPaths(filePaths)
    })
}
