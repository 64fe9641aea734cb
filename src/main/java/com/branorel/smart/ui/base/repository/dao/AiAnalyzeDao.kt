package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.branorel.smart.ui.base.repository.entity.AiAnalyzeEntity

@Dao
interface AiAnalyzeDao : BaseDao<AiAnalyzeEntity> {
    @Query("SELECT * FROM ai_analyze WHERE owner_uid = :ownerUid AND device_address = :deviceAddress")
    suspend fun findByOwnerAndDevice(ownerUid: Long, deviceAddress: String): List<AiAnalyzeEntity>

    @Query("SELECT * FROM ai_analyze WHERE device_address = :deviceAddress AND analyze_type = :analyzeType")
    suspend fun findByDeviceAndType(deviceAddress: String, analyzeType: Int): List<AiAnalyzeEntity>

    @Query("SELECT * FROM ai_analyze WHERE analyze_type = :analyzeType")
    suspend fun findByType(analyzeType: Int):List<AiAnalyzeEntity>

    /**
     * REPLACE overwrites the whole row that has the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAnalyze(entity: AiAnalyzeEntity)

    /**
     * A row changes only when all five key values match exactly. If none match, nothing is written
     * and no error is raised.
     */
    @Query("UPDATE ai_analyze SET analyze_content = :analyzeContent WHERE owner_uid = :ownerUid AND device_address = :deviceAddress AND analyze_type = :analyzeType AND period_start = :periodStart AND period_end = :periodEnd")
    suspend fun updateAnalyze(
        ownerUid: Long,
        deviceAddress: String,
        analyzeType: Int,
        periodStart: Long,
        periodEnd: Long,
        analyzeContent: String
    )


    /**
     * Only rows whose whole period lies inside [startTime, endTime] are removed, with both bounds
     * inclusive. For example, with the range 100..200, a row covering 150..250 is kept.
     */
    @Query("DELETE FROM ai_analyze WHERE analyze_type =:analyzeType AND period_start >= :startTime AND period_end <= :endTime")
    suspend fun deleteBetween(analyzeType: Int,startTime: Long, endTime: Long)

    /**
     * Removes every row for every owner and device.
     */
    @Query("DELETE FROM ai_analyze")
    suspend fun deleteAll()
}
