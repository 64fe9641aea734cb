package com.branorel.smart.ui.mt.vm

import com.branorel.smart.base.pref.UserConfig

/**
 * 将当前会话的文本更新到数据库
 *
 * Runs on the view model's IO coroutine (AiMeetingVM.updateMeetingContent); rows are keyed by
 * device address and creation time.
 */
internal suspend fun AiMeetingVM.updateMeetingContentJob(createTime: Long, content: String) {
    //更新会议内容
    meetingRepository.meetingDao.updateMeetingContent(
        UserConfig.instance!!.deviceAddress,
        createTime,
        content
    )
}

internal suspend fun AiMeetingVM.updateMeetingNameJob(createTime: Long, translateTitle: String) {
    meetingRepository.meetingDao.updateMeetingName(
        UserConfig.instance!!.deviceAddress,
        createTime,
        translateTitle
    )
    // Republish the current meeting with its new name
    if (importProgress.value != null) {
        // Mutates the held meeting in place and republishes it, so observers see the new
        // name without a reload.
        importProgress.postValue(importProgress.value?.apply { meetingName = translateTitle })
    }
}
