/*
 * Sends one AI analysis request through the shared Retrofit client and emits one state: the
 * response, the code handleError supplies, or -11111 if the call throws.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.mine.ai_analysis.bean.AIAnalysisReqBean
import com.branorel.smart.ui.mine.ai_analysis.bean.AiAnalysisRes
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<AiAnalysisRes>>.aiAnalysisHealthV2Flow(messages: AIAnalysisReqBean) {
    // The handlers only record the outcome here, so the single emit runs after and outside the try
    // block.
    var result: NetState<AiAnalysisRes>? = null
    try {
        val service = QcRetrofitClient.createService(false)
        val response = service.analyzeAiChat(messages)
        response.handleSuccess { result = NetState(response = it, error = 0) }
            .handleError { result = NetState(error = it) }
    } catch (e: Exception) {
        result = NetState(error = -11_111)
        e.printStackTrace()
    }
    // Falls back to -11111 when neither handler set a result.
    emit(result ?: NetState(error = -11_111))
}
