/*
 * Records that an AI analysis in a given language was served for one owner, device and analysis
 * type, by reading the stored state row and then writing it back.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.repository.entity.AiAnalysisLanguageStateEntity

class MarkLanguageServedBlock(
    private val repository: HealthyRepository,
    private val ownerUid: Long,
    private val deviceAddress: String,
    private val analyzeType: Int,
    private val languageCode: String,
    private val currentTime: Long
) {
    suspend operator fun invoke() {
        val existing = repository.aiAnalysisLanguageDao.getState(
            ownerUid = ownerUid,
            deviceAddress = deviceAddress,
            analyzeType = analyzeType
        )
        // The upsert replaces the row with the new languageCode and currentTime as lastServedAt,
        // keeping lastSuccessfulGenerationAt from the existing row, or 0 when no row exists.
        repository.aiAnalysisLanguageDao.upsertState(
            AiAnalysisLanguageStateEntity(
                ownerUid = ownerUid,
                deviceAddress = deviceAddress,
                analyzeType = analyzeType,
                languageCode = languageCode,
                lastSuccessfulGenerationAt = existing?.lastSuccessfulGenerationAt ?: 0L,
                lastServedAt = currentTime
            )
        )
    }
}
