/*
 * Turns any exception from the invitation-list request into a NetState with errorCode -11111,
 * without inspecting the Throwable.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.InviteUserModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<List<InviteUserModel>>>.myInvitationListCatch(e:Throwable) {
  emit(NetState(errorCode = -11111))
}
