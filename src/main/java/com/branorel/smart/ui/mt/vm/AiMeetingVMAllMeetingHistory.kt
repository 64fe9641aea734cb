/*
 * Loads all meeting history saved under the current device address and posts it to searchResult as
 * a mutable list.
 */
package com.branorel.smart.ui.mt.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.MeetingEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun AiMeetingVM.fetchAllMeetingHistory(): List<MeetingEntity> {
    val addressMd5 = UserConfig.getInstance().deviceAddress
    return meetingRepository.allMeetingHistory(addressMd5)
}

suspend fun AiMeetingVM.loadAllMeetingHistory(scope: CoroutineScope) {
    // Repository failures are not caught here, so they reach the caller.
    val dbResult = scope.async { fetchAllMeetingHistory() }.await()
    searchResult.postValue(dbResult.toMutableList())
}
