package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 删除恋人关系
 */
internal suspend fun FlowCollector<NetState<String>>.deleteLoverFlow(coupleUid: String){
    // Exceptions are printed and rethrown, so on a network or parse failure the collector's
    // error handling receives the exception.
    try {
        val apiService = QcRetrofitClient.getService(false)
        val result = apiService.deleteCoupleLover(coupleUid)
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
