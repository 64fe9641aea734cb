/*
 * Turns a failure into a NetState with error code -11111 and emits it to the collector.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<NetState<String>>.onUpPushCidError(e: Throwable) {
    emit(NetState(errorCode = -11111))
}
