/*
 * Orders AI analysis records so those both cache-eligible and owned by config.userId sort after
 * all others.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.AiAnalyzeEntity

internal class OwnerCacheComparator(private val config: UserConfig) :
    Comparator<AiAnalyzeEntity> {

    override fun compare(first: AiAnalyzeEntity, second: AiAnalyzeEntity): Int {
        val fromCache = if (first.cacheEligible && first.ownerUid == config.userId) 1 else 0
        val toCache = if (second.cacheEligible && second.ownerUid == config.userId) 1 else 0
        // Each side maps to 1 or 0, so owned-versus-foreign gives compareValues(1, 0), a positive
        // result.
        return compareValues(fromCache, toCache)
    }
}
