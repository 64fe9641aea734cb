/*
 * Emits a data-less NetState with the first flag false, the given code and the last flag true, and
 * the download flow passes return codes here.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.bean.response.healthy.HeartRateResp
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<List<HeartRateResp>>>.emitHeartRateLoading(result: CoroutineScope, message: Int) {
    emit(NetState(false, null, message, true))
}
