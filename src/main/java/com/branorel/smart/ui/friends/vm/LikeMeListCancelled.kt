/*
 * Emits one data-less state with error code -11111, the same code likeMeList emits when its
 * request throws and there is no cache.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun likeMeListCancelled(
    e: Throwable,
    collector: FlowCollector<NetState<List<FriendStepModel>>>
) {
    collector.emit(
        NetState<List<FriendStepModel>>(
            errorCode = -11111
        )
    )
}
