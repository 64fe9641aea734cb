package com.branorel.smart.ui.base.repository.dao

import com.branorel.smart.ui.base.repository.entity.AiAnalyzeEntity

/**
 * The ai_analyze_entity table. Its implementation is the project's own AiAnalyzeDao_Impl, handed
 * out by QcDatabase.aiAnalyzeDao(); what each member runs is written there (the names do not say).
 */
interface AiAnalyzeDao : BaseDao<AiAnalyzeEntity> {
    suspend fun findByOwnerAndDevice(createTime: Long, deviceAddress: String?)

    suspend fun findByDeviceAndType(deviceAddress: String?, analyzeType: Int): List<AiAnalyzeEntity>

    suspend fun findByType(analyzeType: Int): List<AiAnalyzeEntity>

    /**
     * REPLACE overwrites the whole row that has the same key.
     */
    suspend fun insertAnalyze(analyze: AiAnalyzeEntity)

    suspend fun updateAnalyze(
        ownerUid: Long,
        deviceAddress: String?,
        analyzeType: Int,
        startTime: Long,
        endTime: Long,
        languageCode: String?,
    ): AiAnalyzeEntity?

    suspend fun deleteBetween(analyzeType: Int, createTimeFrom: Long, createTimeTo: Long): List<String?>

    suspend fun deleteAll(): Long?
}
