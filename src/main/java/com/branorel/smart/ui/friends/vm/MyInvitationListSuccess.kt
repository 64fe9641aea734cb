/*
 * Emits the invitation results unchanged with error code 0. Unlike the like-me path, it neither
 * maps nor caches them.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.InviteUserModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun myInvitationListSuccess(
    results: List<InviteUserModel>,
    collector: FlowCollector<NetState<List<InviteUserModel>>>
) {
    collector.emit(
        NetState(
            data = results,
            errorCode = 0
        )
    )
}
