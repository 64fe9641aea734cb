/*
 * Emits a data-less NetState whose first flag is true and whose code is -10002, unlike the result
 * and error emitters.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.bean.response.healthy.HeartRateResp
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<List<HeartRateResp>>>.emitHeartRateStart() {
    emit(NetState(true, null, -10002))
}
