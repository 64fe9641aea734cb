/*
 * Start hook for the invitation-list flow; its body is empty, so it emits nothing.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.InviteUserModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<List<InviteUserModel>>>.myInvitationListOnStart() {

}
