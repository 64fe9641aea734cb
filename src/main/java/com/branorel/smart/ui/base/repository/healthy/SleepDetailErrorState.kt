/*
 * Logs a throwable and emits an error NetState with the fixed code -11111 to the flow collector.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.bean.response.healthy.SleepDetailResp
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

private suspend inline fun FlowCollector<NetState<List<SleepDetailResp>>>.emitErrorState(e: Throwable) {
    e.printStackTrace()
    emit(NetState(retCode = -11111, isError = true))
}
