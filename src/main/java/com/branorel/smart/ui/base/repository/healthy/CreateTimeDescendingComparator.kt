/*
 * Orders AI analysis records newest first by passing the second record's createTime to
 * compareValues before the first's.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.repository.entity.AiAnalyzeEntity

private class CreateTimeDescendingComparator : Comparator<AiAnalyzeEntity> {

    override fun compare(first: AiAnalyzeEntity, second: AiAnalyzeEntity): Int {
        return compareValues(second.createTime, first.createTime)
    }
}
