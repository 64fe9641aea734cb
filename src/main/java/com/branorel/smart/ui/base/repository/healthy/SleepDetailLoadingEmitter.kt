/*
 * Emits a single loading NetState, with isLoading true and retCode -10002, to a collector of
 * sleep-detail lists.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.bean.response.healthy.SleepDetailNewProtocolResp
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal class SleepDetailLoadingEmitter{

    suspend operator fun invoke(collector: FlowCollector<NetState<List<SleepDetailNewProtocolResp>>>){
        collector.emit(NetState(isLoading = true, retCode = -10002))
    }

}
