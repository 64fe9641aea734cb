/*
 * Emits one failure state with the fixed code -11111 and no data.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<String>>.inviteLoverFailed() {
	emit(NetState(code = -11111))
}
