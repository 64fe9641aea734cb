/*
 * Predicate that decides whether an AI analysis record matches the current user and the given
 * normalized language.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.AiAnalyzeEntity
import com.branorel.smart.ui.mine.ai_analysis.switchLanguageFull

private class AnalyzeRecordFilter(
    private val config: UserConfig,
    private val normalizedLanguage: String
) : (AiAnalyzeEntity) -> Boolean {

    override fun invoke(record: AiAnalyzeEntity): Boolean {
        // Cache-eligible records must also belong to config.userId. Other records ignore the
        // owner, so a non-eligible "und" record passes for any normalizedLanguage.
        return if (record.cacheEligible) {
            record.ownerUid == config.userId &&
                switchLanguageFull(record.languageCode) == normalizedLanguage
        } else {
            // "und" marks a record whose language is undetermined
            record.languageCode == "und" ||
                switchLanguageFull(record.languageCode) == normalizedLanguage
        }
    }
}
