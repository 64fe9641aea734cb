/*
 * Turns any throwable handed to the analysis flow into a single error state with code -11111, and
 * otherwise ignores the exception.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.mine.ai_analysis.bean.AiAnalysisRes
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<AiAnalysisRes>>.aiAnalysisHealthV2Catch(e: Throwable) {
    emit(NetState(error = -11_111))
}
