/*
 * Room reads and a status update for breath_training_record rows, which are picked by id, by key,
 * or by key plus a start_time window.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.BreathTrainingRecordEntity

@Dao
interface BreathTrainingRecordDao : BaseDao<BreathTrainingRecordEntity> {
    // 根据 id 查询
    @Query("SELECT * FROM breath_training_record WHERE id = :id")
    fun findById(id: Long): BreathTrainingRecordEntity?

    // 根据 key 查询
    @Query("SELECT * FROM breath_training_record WHERE `key` = :key")
    fun findByKey(key: String): BreathTrainingRecordEntity?

    // 查询时间区间之内的
    @Query("SELECT * FROM breath_training_record WHERE start_time BETWEEN :startTime AND :endTime AND `key` = :type")
    fun queryByRange(startTime: Long, type: String, endTime: Long): ArrayList<BreathTrainingRecordEntity>

    /**
     * Returns the newest rows first by start_time. The queryByRange window above is inclusive at
     * both ends, and its parameters come in the order startTime, type, endTime, so positional
     * callers must keep endTime last.
     */
    @Query("SELECT * FROM breath_training_record WHERE `key` = :type ORDER BY start_time DESC")
    fun findByType(type: String): ArrayList<BreathTrainingRecordEntity>

    // 根据 id 更新
    @Query("UPDATE breath_training_record SET status = :status WHERE id = :id")
    fun updateStatus(status: Int, id: Long)
}
