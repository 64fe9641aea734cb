/*
 * Emits a given step detail list to the collector, wrapped in a NetState.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.bean.response.healthy.StepDetailResp
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<List<StepDetailResp>>>.emitDetailList(
    stepDetailList: List<StepDetailResp>
) {
    // Passes false positionally as NetState's first argument and the list as its second.
    emit(NetState(false, stepDetailList))
}
