/*
 * Handles a failed download by printing the throwable and then emitting a NetState built from
 * fixed constant arguments to the given collector, so subscribers receive a state rather than the
 * exception.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.bean.response.healthy.StepDetailResp
import com.branorel.smart.ui.base.repository.mine.NetState

import kotlinx.coroutines.flow.FlowCollector

class DownStepDetailError {
    suspend operator fun invoke(
        collector: FlowCollector<NetState<List<StepDetailResp>>>,
        ex:Throwable
    ){
        ex.printStackTrace()
        collector.emit(
            NetState(false, null, -11111, true)
        )
    }
}
