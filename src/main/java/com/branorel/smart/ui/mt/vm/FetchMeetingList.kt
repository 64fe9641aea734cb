/*
 * Loads from the meeting DAO the meetings stored for the device address currently saved in
 * UserConfig.
 */
package com.branorel.smart.ui.mt.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.MeetingEntity

suspend fun AiMeetingVM.fetchMeetingList(): List<MeetingEntity> {
    val address = UserConfig.getInstance().deviceAddress
    return meetingRepository.meetingDao.queryMeetingList(address)
}
