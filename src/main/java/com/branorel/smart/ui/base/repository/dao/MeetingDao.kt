package com.branorel.smart.ui.base.repository.dao

import com.branorel.smart.ui.base.repository.entity.MeetingEntity

/**
 * 会议记录数据访问接口
 *
 * Meetings are keyed by the ring's address (mac) and their creation time. Its implementation is
 * the project's own MeetingDao_Impl, handed out by QcDatabase.meetingDao().
 */
interface MeetingDao: BaseDao<MeetingEntity>{
    // 获取设备的所有会议记录，按创建时间降序排列
    suspend fun queryMeetingList(mac: String): List<MeetingEntity>

    // The same read as queryMeetingList, under the name the home tab's card calls
    suspend fun getMeetingsByDeviceAddress(mac: String): List<MeetingEntity> = queryMeetingList(mac)

    // 根据创建时间获取会议
    suspend fun getMeetingsByCreateTime(createTime: Long, mac: String): MeetingEntity?

    // 根据音频文件获取会议
    suspend fun getMeetingByFilePath(mac: String, filePath: String): MeetingEntity?

    // 按主题、名称、内容搜索
    suspend fun search(keyword: String): List<MeetingEntity>

    suspend fun deleteByFilePaths(filePaths: List<String>)

    suspend fun deleteByCreateTimeAndDevice(createTime: Long, mac: String)

    // 删除时间段内的会议（含开始，不含结束）
    suspend fun deleteByTimeRange(mac: String, startTime: Long, endTime: Long)

    // 更新会议内容
    suspend fun updateMeetingContent(mac: String, createTime: Long, content: String)

    // 更新会议名称
    suspend fun updateMeetingName(mac: String, createTime: Long, name: String)
}
