package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 删除纪念日事件
 */
internal suspend fun FlowCollector<NetState<String>>.deleteMemorialDayEventFlow(eventId: String){
    // Exceptions are printed and rethrown, so on a network or parse failure the repository's
    // catch emits its failure state and the collector is told the request failed.
    try {
        val apiService = QcRetrofitClient.getService(false)
        val result = apiService.deleteMemorialDayEvent(eventId)
        // Success emits the payload with code 0; the returned value is then passed to handleError
        // for the non-success case.
        val handled = handleSuccess(result){
            emit(NetState(data = it, code = 0))
        }
        handleError(handled){
            emit(NetState(code = it))
        }
    } catch (e: Exception){
        e.printStackTrace()
        throw e
    }
}
