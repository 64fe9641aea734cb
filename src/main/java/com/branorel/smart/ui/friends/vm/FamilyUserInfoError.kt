/*
 * Turns a failure in the family user info flow into a single NetState error emission.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendUserModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun familyUserInfoError(
    collector: FlowCollector<NetState<FriendUserModel?>>,
    e: Throwable
) {
    // Every throwable gets this same fixed code.
    collector.emit(NetState(errorCode = -11111))
}
