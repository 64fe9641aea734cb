/*
 * Emits one NetState to the invite-list collector with only errorCode set to -11111, leaving other
 * fields at their defaults.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.InviteUserModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun inviteMyListFailure(collector: FlowCollector<NetState<List<InviteUserModel>>>) {
    collector.emit(
        NetState(
            errorCode = -11111
        )
    )
}
