/*
 * Fetches the meetings with the given creation time for the current device address and stores the
 * result in importProgress.
 */
package com.branorel.smart.ui.mt.vm

import com.branorel.smart.base.pref.UserConfig

/**
 * 按创建时间和当前设备地址查询会议，结果写入 [AiMeetingVM.importProgress]。
 */
internal suspend fun AiMeetingVM.queryByCreateTime(createTime: Long) {
    val mac = UserConfig.getInstance().deviceAddress
    importProgress.value =
        meetingRepository.meetingDao.getMeetingsByCreateTime(createTime, mac)
}
