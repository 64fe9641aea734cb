/*
 * Sends a delete-lover request for the given value and turns its outcome into NetState emissions
 * on the collector, passing the response string to emitDeleteLoverSuccess and the server's error
 * code to emitDeleteLoverError.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Exceptions are caught, printed and emitted as code -11111, so the collector always gets a state.
 */
internal suspend fun FlowCollector<NetState<String>>.deleteLover(deleteLover: String) {
    try {
        val service = QcRetrofitClient.instance.createService(false)
        // The success and error handlers are chained on the same response, and each forwards its
        // value to the matching emit helper in this package.
        service.deleteCoupleLover(deleteLover).handleSuccess {
            emitDeleteLoverSuccess(it)
        }.handleError {
            emitDeleteLoverError(it)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        emitDeleteLoverError(-11111)
    }
}
