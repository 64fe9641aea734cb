/*
 * Emits nothing and returns at once, so calling it adds no state for the analysis-result
 * collector.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.mine.ai_analysis.bean.AiAnalysisRes
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<AiAnalysisRes>>.aiAnalysisHealthV2Completion() {
    // Intentionally empty.
}
