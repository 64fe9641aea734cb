/*
 * Defers to OwnerCacheComparator and, on a tie, ranks records whose language is "und" before those
 * with any other code.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.repository.entity.AiAnalyzeEntity

internal class PrimaryThenComparator(
    private val primaryComparator: OwnerCacheComparator
) : Comparator<AiAnalyzeEntity> {

    override fun compare(first: AiAnalyzeEntity, second: AiAnalyzeEntity): Int {
        val primaryResult = primaryComparator.compare(first, second)
        if (primaryResult != 0) return primaryResult

        // "und" maps to 0 and any other code to 1, so in an ascending sort an "und" record
        // precedes a determined one with the same owner rank.
        val fromDetermined = if (first.languageCode == "und") 0 else 1
        val toDetermined = if (second.languageCode == "und") 0 else 1
        return compareValues(fromDetermined, toDetermined)
    }
}
