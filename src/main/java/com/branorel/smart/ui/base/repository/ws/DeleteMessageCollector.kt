/*
 * Deletes the stored contact on the server and reports the outcome as NetState values through
 * deleteMessageSuccess or deleteMessageError.
 */
package com.branorel.smart.ui.base.repository.ws

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetState<Int>>.deleteMessage() {
    try {
        val userConfig = UserConfig.instance!!
        // With no contact id the function returns before any request, so collectors get no state
        // at all.
        if (userConfig.contactId.isEmpty()) return
        val response = QcRetrofitClient.getService(false).deleteContact(userConfig.contactId)
        val successResponse = response.handleSuccess(deleteMessageSuccess())
        successResponse.handleError(deleteMessageError())
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
