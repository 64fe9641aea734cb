/*
 * Passes a server error code unchanged into a NetState for the invitation-list error branch,
 * without setting any data.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.InviteUserModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<List<InviteUserModel>>>.myInvitationListError(code:Int){
  emit(NetState(errorCode = code))
}
