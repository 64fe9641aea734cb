/*
 * Error callback for the support-chat request: it emits a NetState that holds only the received
 * Int code.
 */
package com.branorel.smart.ui.base.repository.ws

import com.branorel.smart.ui.base.bean.response.cs.SupportCsResp
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

fun FlowCollector<NetState<List<SupportCsResp>>>.csSupportError(): suspend CoroutineScope.(Int) -> Unit = {
    emit(NetState(code = it))
}
