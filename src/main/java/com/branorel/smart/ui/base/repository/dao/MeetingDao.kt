package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.MeetingEntity

/**
 * 会议记录数据访问接口
 *
 * Meetings are keyed by the ring's address (mac) and their creation time.
 */
@Dao
interface MeetingDao: BaseDao<MeetingEntity>{
    // 获取设备的所有会议记录，按创建时间降序排列
    @Query("SELECT * FROM meeting_entity WHERE mac = :mac ORDER BY create_time DESC")
    fun queryMeetingList(mac: String): List<MeetingEntity>

    @Query("SELECT * FROM meeting_entity WHERE mac = :mac ORDER BY create_time DESC")
    fun getMeetingsByDeviceAddress(mac: String): List<MeetingEntity>

    // 根据创建时间获取会议
    @Query("SELECT * FROM meeting_entity WHERE mac = :mac AND create_time = :createTime LIMIT 1")
    fun getMeetingsByCreateTime(createTime: Long, mac: String): MeetingEntity?

    // 根据音频文件获取会议
    @Query("SELECT * FROM meeting_entity WHERE mac = :mac AND audio_file_path = :filePath LIMIT 1")
    fun getMeetingByFilePath(mac: String, filePath: String): MeetingEntity?

    // 按主题、名称、内容搜索
    @Query(
        "SELECT * FROM meeting_entity WHERE meeting_theme LIKE '%' || :keyword || '%' " +
            "OR meeting_name LIKE '%' || :keyword || '%' OR json_content LIKE '%' || :keyword || '%' " +
            "ORDER BY create_time DESC"
    )
    fun search(keyword: String): List<MeetingEntity>

    @Query("DELETE FROM meeting_entity WHERE audio_file_path IN (:filePaths)")
    fun deleteByFilePaths(filePaths: List<String>)

    @Query("DELETE FROM meeting_entity WHERE mac = :mac AND create_time = :createTime")
    fun deleteByCreateTimeAndDevice(createTime: Long, mac: String)

    // 删除时间段内的会议（含开始，不含结束）
    @Query("DELETE FROM meeting_entity WHERE mac = :mac AND create_time >= :startTime AND create_time < :endTime")
    fun deleteByTimeRange(mac: String, startTime: Long, endTime: Long)

    // 更新会议内容
    @Query("UPDATE meeting_entity SET json_content = :content WHERE mac = :mac AND create_time = :createTime")
    fun updateMeetingContent(mac: String, createTime: Long, content: String)

    // 更新会议名称
    @Query("UPDATE meeting_entity SET meeting_name = :name WHERE mac = :mac AND create_time = :createTime")
    fun updateMeetingName(mac: String, createTime: Long, name: String)
}
