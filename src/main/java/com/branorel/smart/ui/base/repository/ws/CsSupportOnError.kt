/*
 * Emits a NetState with the fixed code -11111 on any failure and ignores the throwable itself.
 */
package com.branorel.smart.ui.base.repository.ws

import com.branorel.smart.ui.base.bean.response.cs.SupportCsResp
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetState<List<SupportCsResp>>>.onCsSupportError(throwable: Throwable) {
    emit(NetState(code = -11111))
}
