/*
 * Emits a data-less state carrying the given error code for the invitation list, with no cache
 * handling or remapping of codes.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.InviteUserModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun myInvitationListError(
    errorCode: Int,
    collector: FlowCollector<NetState<List<InviteUserModel>>>
) {
    collector.emit(
        NetState<List<InviteUserModel>>(
            errorCode = errorCode
        )
    )
}
