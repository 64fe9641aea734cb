/*
 * Formats a SleepNewProtocol as one summary string of its date, whether its detail JSON is valid
 * and its total minutes from the repository.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.repository.entity.SleepNewProtocol

internal class QueryLastSleepNewProtocolLambda(private val repository: SleepDetailRepository) :
    (SleepNewProtocol) -> CharSequence {
    override fun invoke(it: SleepNewProtocol): CharSequence {
        return "${it.dateStr}(" +
                "valid=${SleepNewProtocol.isValidDetailJson(it.detail)}, " +
                "totalMin=${repository.sumDetailMinutes(it)}" +
                ")"
    }

}
