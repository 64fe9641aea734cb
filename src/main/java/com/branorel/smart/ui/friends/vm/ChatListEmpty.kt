/*
 * Empty-case handler for the chat message flow; its body emits nothing to the collector.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.bean.response.cs.WsChatMessage
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

suspend fun chatListEmpty(collector: FlowCollector<NetState<List<WsChatMessage>?>>) {

}
