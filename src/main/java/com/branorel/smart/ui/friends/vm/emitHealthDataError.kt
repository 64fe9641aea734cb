/*
 * Emits a NetState that carries only the given error code to the flow collector.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<NetState<String>>.emitHealthDataError(errorCode: Int) {
    emit(NetState(errorCode = errorCode))
}
