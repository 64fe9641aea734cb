/*
 * Emits a success NetState to the collector, pairing the returned string s with errorCode 0.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun likeFriendSuccess(collector: FlowCollector<NetState<String>>, s: String) {
    collector.emit(
        NetState(
            data = s,
            errorCode = 0
        )
    )
}
