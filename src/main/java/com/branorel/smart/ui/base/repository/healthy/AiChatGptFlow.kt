/*
 * Posts the chat messages for a user id and emits a state for each handler that fires: the
 * response, the handler's error code, or -11111 if the request throws.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.bean.request.app.AiChatBean
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<AiChatBean>>.aiChatGptFlow(uid: String, messages: List<AiChatBean>) {
    val response = try {
        val service = QcRetrofitClient.createService(false)
        service.postAiChat(uid, messages)
    } catch (e: Exception) {
        // Only a failure of the request itself lands here; handler emissions run outside.
        emit(NetState(error = -11_111))
        e.printStackTrace()
        // Returning here skips both handlers, so a failed request yields only the -11111 state.
        return
    }
    response.handleSuccess { emit(NetState(response = it, error = 0)) }
        .handleError { emit(NetState(error = it)) }
}
