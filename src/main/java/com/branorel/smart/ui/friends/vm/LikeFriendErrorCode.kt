/*
 * Forwards a caller-supplied error code to the collector as a NetState carrying only that code.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun likeFriendErrorCode(collector: FlowCollector<NetState<String>>, i: Int) {
    collector.emit(
        NetState(
            errorCode = i
        )
    )
}
