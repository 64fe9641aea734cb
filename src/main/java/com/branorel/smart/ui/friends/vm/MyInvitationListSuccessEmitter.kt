/*
 * Wraps the fetched invitation list in a NetState with errorCode 0, the code every success emitter
 * here uses.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.InviteUserModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<List<InviteUserModel>>>.myInvitationListSuccess(data:List<InviteUserModel>){
  emit(NetState(data = data, errorCode = 0))
}
