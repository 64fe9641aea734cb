/*
 * Reports a failed family data history load by emitting a NetState that carries only the fixed
 * error code -11111, whatever the throwable is.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * 数据拉取失败
 */
private suspend fun familyDataHistoryFailed(
    collector: FlowCollector<NetState<List<FriendStepModel>>>, e: Throwable
) {
    collector.emit(NetState(errorCode = -11111))
}
