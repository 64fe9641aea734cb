/*
 * Empty suspend extension on the invitation-list collector: calling it emits no state and returns
 * at once.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.InviteUserModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<List<InviteUserModel>>>.myInvitationListLoverCompletion() {
}
