package com.branorel.smart.ui.mt.vm

import com.branorel.smart.base.pref.UserConfig
import kotlinx.coroutines.launch

class AiMeetingVM {

    /**
     * 将当前会话的文本更新到数据库
     */
    fun updateMeetingContent(createTime: Long, content: String) {
        // The write runs on the helper's coroutine scope, so the call returns before the row is
        // updated; rows are keyed by device address and creation time.
        quickHelper.scope.launch {
            //更新会议内容
            meetingRepository.meetingDao.updateMeetingContent(
                UserConfig.instance!!.deviceAddress,
                createTime,
                content
            )
        }
    }

    fun updateMeetingName(createTime: Long, translateTitle: String) {
        quickHelper.scope.launch {
            meetingRepository.meetingDao.updateMeetingName(
                UserConfig.instance!!.deviceAddress,
                createTime,
                translateTitle
            )
            // Republish the current meeting with its new name
            if (currentMeeting.value != null) {
                // Mutates the held meeting in place and republishes it, so observers see the new
                // name without a reload.
                currentMeeting.k(currentMeeting.value?.apply { meetingName = translateTitle })
            }
        }
    }
}
