/*
 * Represents the latest audio recording of the configured device as a multi-type list item, loaded
 * through a cold flow that queries the recording DAO on the IO dispatcher and emits the first row
 * or null.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.elvishew.xlog.XLog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.AudioFileEntity
import com.branorel.smart.ui.base.repository.healthy.MeetingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class LastAudioItem : MultiItemEntity {
    override val itemType: Int
        get() = 24

    /** The last audio recorded (none: no data). */
    var record: AudioFileEntity? = null

    /**
     * Each read of this property builds a new flow, so every collector reruns the query; any
     * failure is printed and ends the flow with no emission.
     */
    val dataBean: Flow<AudioFileEntity?> get() {
        return flow {
            val audioFileDao = MeetingRepository.Companion.getInstance().audioFileDao
            // A missing config throws IllegalStateException here, which the catch below absorbs.
            val userConfig = checkNotNull(UserConfig.getInstance())
            val audioFiles = audioFileDao.getAudioFiles(userConfig.deviceAddress)
            // Emits the first recording of the current device, or null when there is none
            if (audioFiles.isEmpty()) {
                emit(null)
            } else {
                XLog.e("\u5f55\u97f3item model:" + (audioFiles.getOrNull(0) != null))
                emit(audioFiles.getOrNull(0))
            }
        }.onStart { }
            .catch {
                it.printStackTrace()
            }
            .flowOn(Dispatchers.IO)
    }



}
