/*
 * Failure hook for the unlike-friend flow: it emits one NetState with a fixed error code and no
 * data, whatever the cause.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun unlikeFriendFailed(collector: FlowCollector<NetState<String>>,cause:Throwable){
    collector.emit(NetState(errCode = -11111))
}
