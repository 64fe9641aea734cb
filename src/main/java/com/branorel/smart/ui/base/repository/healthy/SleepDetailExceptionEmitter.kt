/*
 * Handles a failure in the sleep download flow by printing the throwable's stack trace and
 * emitting one system-error NetState with retCode -11111.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.bean.response.healthy.SleepDetailNewProtocolResp
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal class SleepDetailExceptionEmitter{

    suspend operator fun invoke(collector: FlowCollector<NetState<List<SleepDetailNewProtocolResp>>>, e: Throwable){
        e.printStackTrace()
        collector.emit(NetState(isSys = true, retCode = -11111))
    }

}
