package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.MeetingEntity

/**
 * 会议记录数据访问接口
 */
@Dao
interface MeetingDao: BaseDao<MeetingEntity>{
    // 获取所有会议记录，按开始时间降序排列
    @Query("SELECT * FROM meetings WHERE user_key = :key ORDER BY start_time DESC")
    suspend fun queryByKeyword(key: String,keyword: String): List<MeetingEntity>?

    // 根据ID获取会议
    @Query("SELECT * FROM meetings WHERE meeting_id = :meetingId LIMIT 1")
    suspend fun getById(meetingId: String): MeetingEntity?

    // 根据开始时间获取会议
    @Query("SELECT * FROM meetings WHERE start_time = :time AND user_key = :key LIMIT 1")
    suspend fun findByTime(time: Long,key: String) : MeetingEntity?

    // 根据开始时间获取会议
    @Query("SELECT * FROM meetings WHERE start_time = :time AND user_key = :key LIMIT 1")
    suspend fun getByTimeAndKey(time: Long,key: String) : MeetingEntity?

    // 插入会议
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMeetingList(meetings: List<MeetingEntity>)

    // 删除会议
    @Query("DELETE FROM meetings WHERE meeting_id = :meetingId")
    suspend fun deleteByMeetingId(meetingId: String)

    // 统计会议总数
    @Query("SELECT count(*) FROM meetings WHERE user_key = :key AND start_time BETWEEN :startTime AND :endTime")
    suspend fun countByRange(key: String, startTime: Long, endTime: Long): Int

    // 更新会议纪要
    @Query("UPDATE meetings SET conversation_transcript = :record WHERE meeting_id = :meetingId AND start_time = :time")
    suspend fun updateMeetingRecord(meetingId: String, time: Long, record: String)

    // 更新会议纪要
    @Query("UPDATE meetings SET meeting_summary = :summary WHERE meeting_id = :meetingId AND start_time = :time")
    suspend fun updateMeetingSummary(meetingId: String, time: Long, summary: String)
}
