/*
 * Turns a failed family data list load into a NetState with the fixed error code -11111, whatever
 * the throwable is.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel

import kotlinx.coroutines.flow.FlowCollector

private suspend fun familyDataListFailed(
    collector: FlowCollector<NetState<List<FriendStepModel>>>, e: Throwable
) {
    collector.emit(NetState(errorCode = -11111))
}
