package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Exceptions are caught and only printed, so a failed call emits no state and collectors just see
 * the flow end.
 */
internal suspend fun FlowCollector<NetState<String>>.deleteLover(deleteLover: String) {
    try {
        val service = QcRetrofitClient.instance.createService(false)
        // Only one of the two handlers is expected to emit, depending on the response outcome.
        service.deleteCoupleLover(deleteLover).handleSuccess {
            emitDeleteLoverSuccess(it)
        }.handleError {
            emitDeleteLoverError(it)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
