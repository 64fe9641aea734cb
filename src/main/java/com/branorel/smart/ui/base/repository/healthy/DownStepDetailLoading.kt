/*
 * Emits a single NetState with hideSynRefresh true and retCode -10002 to the given collector.
 * Every other NetState field keeps its default value.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.bean.response.healthy.StepDetailResp
import com.branorel.smart.ui.base.repository.mine.NetState

import kotlinx.coroutines.flow.FlowCollector

class DownStepDetailLoading {
    suspend operator fun invoke(
        collector: FlowCollector<NetState<List<StepDetailResp>>>
    ){
        collector.emit(
            NetState(
                hideSynRefresh = true,
                retCode = -10002
            )
        )
    }
}
