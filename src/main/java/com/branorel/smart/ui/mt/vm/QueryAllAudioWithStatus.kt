package com.branorel.smart.ui.mt.vm

import com.branorel.smart.base.pref.UserConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * 查询当前设备的所有音频文件并标记转换状态。
 *
 * All-audio-with-status -- loads the meeting list asynchronously, then the
 * audio files of the current device, and sets each audio's `audioIsHandle`
 * flag when a meeting references its file path.
 */
internal suspend fun AiMeetingVM.queryAllAudioWithStatusJob(scope: CoroutineScope) {
    // The meeting list is started before the audio query, but it is awaited right away, so the
    // loads do not overlap.
    val mtListDeferred = scope.async { fetchAllMeetingHistory() }

    val audioBefore = mutableListOf<String>()
    mtListDeferred.await().let {
        // Only meetings whose audio path is collected here count as handled, so status is matched
        // by exact path.
        it.forEach { meeting -> audioBefore.add(meeting.audioFilePath) }
    }

    val mac = UserConfig.getInstance().deviceAddress
    val audioIterator = meetingRepository.audioFileDao.getAudioFilesByMac(mac)
    val audioList = removeMissingAudioFiles(audioIterator)

    audioList.forEach { audioFileEntity ->
        audioFileEntity.audioIsHandle = audioBefore.contains(audioFileEntity.filePath)
    }

    // Sorting by path makes the pushed order stable no matter what order the query returns.
    if (audioList.size > 1) {
        audioList.sortBy { audioFileEntity -> audioFileEntity.filePath }
    }
    audioDurationState.postValue(audioList)
}
