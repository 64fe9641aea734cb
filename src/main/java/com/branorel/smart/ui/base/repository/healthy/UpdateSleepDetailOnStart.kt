/*
 * Start handler that emits a loading state, carrying the code -10002, before the upload runs.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateSleepDetailOnStart : suspend FlowCollector<NetState<Int>>.() -> Unit {

    override suspend fun invoke(collector: FlowCollector<NetState<Int>>) {
        collector.emit(NetState(isLoadingStart = true, errorType = -10002))
    }
}
