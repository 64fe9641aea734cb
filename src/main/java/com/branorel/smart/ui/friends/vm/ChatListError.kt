/*
 * Turns a failure in the chat message flow into a single NetState error emission.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.bean.response.cs.WsChatMessage
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

suspend fun chatListError(
    collector: FlowCollector<NetState<List<WsChatMessage>?>>,
    e: Throwable
) {
    // Every throwable gets this same fixed code.
    collector.emit(NetState(errorCode = -11111))
}
