package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Swallows the throwable's details; collectors only ever see errorCode -11111.
 */
internal suspend fun FlowCollector<NetState<String>>.reminderOfLoverCatch(e: Throwable) {
    emit(NetState(errorCode = -11111))
}
