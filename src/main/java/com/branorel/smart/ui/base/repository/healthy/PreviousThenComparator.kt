/*
 * Adds a final tie-break on createTime ascending, so older records come first when the owner,
 * cache and language ranks are equal.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.repository.entity.AiAnalyzeEntity

private class PreviousThenComparator(
    private val previousComparator: PrimaryThenComparator
) : Comparator<AiAnalyzeEntity> {

    override fun compare(first: AiAnalyzeEntity, second: AiAnalyzeEntity): Int {
        val previousResult = previousComparator.compare(first, second)
        if (previousResult != 0) return previousResult

        return compareValues(first.createTime, second.createTime)
    }
}
