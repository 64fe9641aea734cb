/*
 * Emits one NetState holding only errorCode -11111 to the like-friend result collector.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun likeFriendFailure(collector: FlowCollector<NetState<String>>) {
    collector.emit(
        NetState(
            errorCode = -11111
        )
    )
}
