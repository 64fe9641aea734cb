package com.branorel.smart.ui.mt.vm

import com.branorel.smart.base.pref.UserConfig
import com.elvishew.xlog.XLog

/**
 * 查询当前设备的所有本地音频文件（不带转换状态）。
 *
 * All-local-audio -- loads the audio files of the current device, drops the
 * missing ones and pushes the rest into [AiMeetingVM.audioDurationState].
 */
internal suspend fun AiMeetingVM.queryAllLocalAudioJob() {
    // The device address is read twice, so a change in between could log a different mac from the
    // one queried.
    val audioIterator = meetingRepository.audioFileDao
        .getAudioFilesByMac(UserConfig.getInstance().deviceAddress)
    val audioList = removeMissingAudioFiles(audioIterator)
    // Total versus existing shows how many database rows pointed at files that are gone.
    XLog.d(
        "AudioImport query local audio mac=${UserConfig.getInstance().deviceAddress}, total=${audioIterator.size}, existing=${audioList.size}",
    )
    audioDurationState.postValue(audioList)
}
