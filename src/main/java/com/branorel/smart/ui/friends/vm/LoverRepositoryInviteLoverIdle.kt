/*
 * Returns at once without emitting, so collectors see no state.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal fun FlowCollector<NetState<String>>.inviteLoverIdle() {
	return
}
