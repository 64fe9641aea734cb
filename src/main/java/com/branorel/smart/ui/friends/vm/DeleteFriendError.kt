package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every thrown error maps to the same code, ignoring e.
 */
suspend fun FlowCollector<NetState<String>>.deleteFriendError(e: Throwable){
    // error code reported when the request flow fails
    emit(NetState(code = -11111))
}
