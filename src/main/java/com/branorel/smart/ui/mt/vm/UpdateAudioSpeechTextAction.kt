/*
 * Saves a transcription JSON for an audio file path through `meetingRepository`, then runs an
 * optional callback on the main thread.
 */
package com.branorel.smart.ui.mt.vm

import com.elvishew.xlog.XLog
import com.branorel.smart.ui.base.repository.entity.AudioFileEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AiMeetingVM.updateAudioSpeechTextJob(
    speechTextJson: String,
    filePath: String,
    onComplete: (() -> Unit)? = null
) {
    // What is stored is the value cacheSpeechText returns, not the input itself. The log flags
    // when that value equals the marker.
    val cachedSpeechText = AudioFileEntity.cacheSpeechText(speechTextJson)
    XLog.e(
        "AudioImport VM update speech cache path=$filePath textLength=${speechTextJson.length} " +
            "cachedAsEmpty=${cachedSpeechText == "__QC_EMPTY_TRANSCRIPTION__"}"
    )
    meetingRepository.updateSpeechText(filePath, cachedSpeechText)
    // The callback runs on Main only after updateSpeechText returns. A null callback skips the
    // dispatch.
    onComplete?.let {
        withContext(Dispatchers.Main) {
            it.invoke()
        }
    }
}
