/*
 * Looks up the meeting stored for a file path under the current device address and, if one is
 * found, posts it to importProgress.
 */
package com.branorel.smart.ui.mt.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.MeetingEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

import retrofit2.HttpException

suspend fun AiMeetingVM.fetchMeetingByFilePath(filePath: String): MeetingEntity? {
    val addressMd5 = UserConfig.getInstance().deviceAddress
    return meetingRepository.meetingByFilePath(addressMd5, filePath)
}

suspend fun AiMeetingVM.loadMeetingByFilePath(scope: CoroutineScope, filePath: String) {
    try {
        // If the lookup returns null, nothing is posted. Only HttpException is caught, so any
        // other error reaches the caller.
        scope.async { fetchMeetingByFilePath(filePath) }.await()?.let { importProgress.postValue(it) }
    } catch (e: HttpException) {
        e.printStackTrace()
    }
}
