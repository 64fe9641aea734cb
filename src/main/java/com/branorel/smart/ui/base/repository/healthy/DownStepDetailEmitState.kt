/*
 * Emits a NetState that carries only an error code and marks the flow as finished.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.bean.response.healthy.StepDetailResp
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<List<StepDetailResp>>>.emitDetailState(errorCode: Int) {
    // Other NetState parameters keep their defaults, so no step list is sent.
    emit(NetState(errorCode = errorCode, isFinish = true))
}
