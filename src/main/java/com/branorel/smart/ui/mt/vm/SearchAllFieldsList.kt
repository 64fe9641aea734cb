package com.branorel.smart.ui.mt.vm

import com.branorel.smart.ui.base.repository.entity.MeetingEntity

/**
 * 关键字检索会议（suspend 返回结果列表）。
 */
internal suspend fun AiMeetingVM.searchAllFieldsList(keyword: String): List<MeetingEntity> =
    meetingRepository.meetingDao.search(keyword)
