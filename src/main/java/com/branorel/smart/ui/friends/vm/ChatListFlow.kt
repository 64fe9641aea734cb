/*
 * Loads a contact's messages through the Retrofit service and emits a NetState to the collector,
 * with data and code 0 on success or the returned code on error.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.bean.response.cs.WsChatMessage
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

suspend fun chatListFlow(
    collector: FlowCollector<NetState<List<WsChatMessage>?>>,
    contactId: String
) {
    try {
        QcRetrofitClient.instance.service(false).getContactMessages(contactId)
            .handleSuccess { collector.emit(NetState(data = it, errorCode = 0)) }
            .handleError { collector.emit(NetState(errorCode = it)) }
    } catch (e: Exception) {
        // A thrown exception is only printed, so nothing is emitted for it.
        e.printStackTrace()
    }
}
