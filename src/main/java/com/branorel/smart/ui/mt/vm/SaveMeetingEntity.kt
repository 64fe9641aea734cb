/*
 * Inserts the given meeting entity through the repository's meeting DAO, suspending until it
 * returns.
 */
package com.branorel.smart.ui.mt.vm

import com.branorel.smart.ui.base.repository.entity.MeetingEntity

/**
 * 入库会议实体。
 */
internal suspend fun AiMeetingVM.saveMeetingJob(entity: MeetingEntity) {
    meetingRepository.meetingDao.insert(entity)
}
