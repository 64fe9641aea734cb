/*
 * Requests lover events for a unique id through the shared Retrofit client. The success handler
 * emits the events with errCode 0, and the error handler emits only the returned code.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.MemorialModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetState<List<MemorialModel>>>.loverEventList(uniqueId: String) {
    try {
        val response = QcRetrofitClient.client.getService(false).getLoverEvents(uniqueId)
        response.handleSuccess { events ->
            emit(NetState(data = events, errCode = 0))
        }.handleError { errCode ->
            emit(NetState(errCode = errCode))
        }
    } catch (ex: Exception) {
        // A thrown exception is printed and not rethrown, so the collector receives no state for
        // that call.
        ex.printStackTrace()
    }
}
