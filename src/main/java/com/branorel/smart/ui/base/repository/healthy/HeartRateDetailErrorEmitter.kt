/*
 * Logs the failure's stack trace, then emits a data-less NetState with the first flag false, code
 * -11111 and the last flag true.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.bean.response.healthy.HeartRateResp
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<List<HeartRateResp>>>.emitHeartRateError(e: Throwable) {
    e.printStackTrace()
    emit(NetState(false, null, -11111, true))
}
