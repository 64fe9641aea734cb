package com.branorel.smart.ui.base.repository.ws

import com.branorel.smart.ui.base.bean.response.cs.SupportCsResp
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Builds the success callback for the support-chat request; the list becomes data, and code 0
 * marks success.
 */
fun FlowCollector<NetState<List<SupportCsResp>>>.csSupportSuccess(): suspend CoroutineScope.(List<SupportCsResp>) -> Unit = {
    emit(NetState(data = it, code = 0))
}
