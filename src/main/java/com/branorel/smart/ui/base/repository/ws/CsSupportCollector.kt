/*
 * Fetches the support chat list through the Retrofit service and passes the response through
 * handleSuccess and then handleError, with csSupportSuccess and csSupportError as the callbacks.
 */
package com.branorel.smart.ui.base.repository.ws

import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.bean.response.cs.SupportCsResp
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetState<List<SupportCsResp>>>.collectCsSupport() {
    try {
        val response = QcRetrofitClient.getService(false).getSupportChat()
        val successResponse = response.handleSuccess(csSupportSuccess())
        // handleError is called on the value that handleSuccess returns, not on the raw response.
        successResponse.handleError(csSupportError())
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
