package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

// Reports a failed flow with the fixed error code -11111
private suspend fun FlowCollector<NetState<String>>.inviteFriendCatch(it: Throwable) {
    // The throwable is ignored; the collector only ever sees -11111, never the cause.
    emit(NetState(false, null, -11111))
}
