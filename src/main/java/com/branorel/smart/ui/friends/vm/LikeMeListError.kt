/*
 * Turns a like-me network error code into a state for the collector. Code 10404 clears the user's
 * cache entry and emits an empty list as a success with code 0. Any other code is passed on
 * unchanged as a failed state with no data.
 */
package com.branorel.smart.ui.friends.vm

import com.elvishew.xlog.XLog
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun likeMeListError(
    uid: String,
    errorCode: Int,
    collector: FlowCollector<NetState<List<FriendStepModel>>>
) {
    XLog.tag("FriendTTest").d("repository likeMeList network error uid=$uid errorCode=$errorCode")
    when (errorCode) {
        10404 -> {
            // Clearing the entry first means a later likeMeList call finds no cache and so does
            // not emit the stale list.
            FriendsRepository.likeMeListCache.clear(uid)
            collector.emit(
                NetState<List<FriendStepModel>>(
                    data = emptyList(),
                    errorCode = 0
                )
            )
        }
        else -> {
            collector.emit(
                NetState<List<FriendStepModel>>(
                    errorCode = errorCode
                )
            )
        }
    }
}
