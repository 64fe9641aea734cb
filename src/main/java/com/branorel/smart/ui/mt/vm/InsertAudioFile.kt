/*
 * Inserts an audio file row on the IO dispatcher within viewModelScope, then posts true to
 * localAudioList once the insert has returned.
 */
package com.branorel.smart.ui.mt.vm

import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import com.branorel.smart.ui.base.repository.entity.AudioFileEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun AiMeetingVM.insertAudioFileJob(audioFileEntity : AudioFileEntity){
    viewModelScope.launch(Dispatchers.IO) {
        meetingRepository.audioFileDao.insert(audioFileEntity)
        XLog.e("AudioImport insert audio file:$audioFileEntity")
        localAudioList.postValue(true)
    }
}
