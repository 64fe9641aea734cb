/*
 * Persists a newly generated AI analysis and updates the language bookkeeping for its owner,
 * device and analysis type. It clears the stored analyses and inserts the new one with an adjusted
 * createTime. It may log a language switch, then upserts the state row. The saved copy is returned
 * so callers see the final createTime.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.repository.entity.AiAnalysisLanguageStateEntity
import com.branorel.smart.ui.base.repository.entity.AiAnalysisLanguageSwitchEventEntity
import com.branorel.smart.ui.base.repository.entity.AiAnalyzeEntity

class SaveGeneratedAiAnalyzeBlock(
    private val entity: AiAnalyzeEntity,
    private val repository: HealthyRepository,
    private val countAsLanguageSwitch: Boolean,
    private val generatedAt: Long
) {
    suspend operator fun invoke(): AiAnalyzeEntity {
        // The value returned by deleteAll, or 0 when it is null, sets the floor for createTime.
        // For example, 500 with an entity createTime of 400 gives 501, while 600 stays 600.
        val maxCreateTime = repository.aiAnalyzeDao.deleteAll() ?: 0L
        // createTime must be later than every stored analysis
        val persisted = entity.copy(
            createTime = maxOf(entity.createTime, maxCreateTime + 1L)
        )
        repository.aiAnalyzeDao.insertAnalyze(persisted)
        if (countAsLanguageSwitch) {
            repository.aiAnalysisLanguageDao.insertSwitchEvent(
                AiAnalysisLanguageSwitchEventEntity(
                    ownerUid = persisted.ownerUid,
                    deviceAddress = persisted.deviceAddress,
                    analyzeType = persisted.analyzeType,
                    languageCode = persisted.languageCode,
                    createdAt = generatedAt
                )
            )
        }
        // The state row takes the persisted language as lastLanguageCode and uses generatedAt for
        // both of its timestamps.
        repository.aiAnalysisLanguageDao.upsertState(
            AiAnalysisLanguageStateEntity(
                ownerUid = persisted.ownerUid,
                deviceAddress = persisted.deviceAddress,
                analyzeType = persisted.analyzeType,
                lastLanguageCode = persisted.languageCode,
                lastSuccessfulGenerationAt = generatedAt,
                updatedAt = generatedAt
            )
        )
        return persisted
    }
}
