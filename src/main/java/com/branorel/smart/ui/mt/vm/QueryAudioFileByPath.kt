package com.branorel.smart.ui.mt.vm

/**
 * 按文件路径查询 [AudioFileEntity]。
 * 写入 [AiMeetingVM.transcriptText]。
 *
 * Audio-file-by-path -- single [AudioFileEntity] lookup by file path.
 */
internal suspend fun AiMeetingVM.queryAudioFileByPathJob(filePath: String) {
    // A path with no row leaves transcriptText holding whatever the dao returns for a miss.
    transcriptText.value =
        meetingRepository.audioFileDao.getAudioFileByPath(filePath)
}
