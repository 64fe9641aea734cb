/*
 * Emits a NetState marking a request as in progress to the flow collector, with isRequesting true
 * and the fixed code -10002.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.bean.response.healthy.SleepDetailResp
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

private suspend inline fun FlowCollector<NetState<List<SleepDetailResp>>>.emitStartState() {
    emit(
        NetState(
            isRequesting = true,
            retCode = -10002
        )
    )
}
