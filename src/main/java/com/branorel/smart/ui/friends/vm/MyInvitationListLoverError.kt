/*
 * Emits exactly one NetState with code -11111 and no data for any failure; the throwable's type
 * and message are never read.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.InviteUserModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<List<InviteUserModel>>>.myInvitationListLoverError(e: Throwable) {
    emit(
        NetState(
            code = -11111
        )
    )
}
